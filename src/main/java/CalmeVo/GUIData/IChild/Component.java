package CalmeVo.GUIData.IChild;

/** A piece of behaviour updated every frame by the node it is added to. */
public abstract class Component {
    public abstract void Update(float delta);
}

package CalmeVo.GUIData.IAction;

import CalmeVo.GUIData.IChild.IActor;

/** A named action of a layout node. */
public abstract class IAction {
    public String name;
    public IActor owner;

    public abstract void Run();
}

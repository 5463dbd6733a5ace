package CalmeVo.GUIData.IAction;

import CalmeVo.Actions.CountAction;
import CalmeVo.GDX;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Counts its label's number from the start to the end of Set, shown through format. */
public class ICountAction extends IAction {
    public float from, to, time;
    public GDX.Func1<String, Float> format = f -> String.valueOf(f.intValue());

    public ICountAction(float time) { this.time = time; }

    public void Set(float from, float to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void Run() {
        Label label = (Label) owner.GetActor();
        label.addAction(CountAction.Get(v -> label.setText(format.Run(v)), from, to, time));
    }
}

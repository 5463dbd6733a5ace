/*
 * Turns one layout action, a JSON list of steps, into scene2d actions. Each step names an
 * operation in "do" and may give a "child" target, found by name in the owner's subtree, a value
 * "v" and a duration "time". Leading untimed steps take effect during Run itself. From the first
 * timed step or delay onward, that step and all later ones run as a sequence on the owner's actor.
 */
package CalmeVo.GUIData.IAction;

import CalmeVo.GUIData.IChild.IActor;
import CalmeVo.GUIData.IGroup;
import CalmeVo.GUIData.IImage;
import CalmeVo.GUIData.ILabel;
import CalmeVo.Translate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A list of layout steps run in order: the steps before the first timed one at once, the rest as
 * scene2d actions on the owner's actor.
 */
public class IStepAction extends IAction {
    private final JsonValue steps;

    public IStepAction(JsonValue steps) { this.steps = steps; }

    @Override
    public void Run() {
        SequenceAction sequence = Actions.sequence();
        boolean now = true;
        for (JsonValue step : steps) {
            // A "child" step needs the owner to be an IGroup and the named node to exist in its
            // subtree.
            IActor target = step.has("child") ? ((IGroup) owner).FindIActor(step.getString("child")) : owner;
            Action action = Step(step, target);
            action.setTarget(target.GetActor());
            // The &= latches: once false it stays false, so an instant step after a delay still
            // waits its turn. Example: visible, then fade over 0.3, then text: visible applies
            // now, while fade and text are queued.
            now &= step.getFloat("time", 0) == 0 && !(action instanceof DelayAction);
            if (now) {
                action.setActor(owner.GetActor());
                // act(0) applies an instant action at once instead of on the next frame.
                action.act(0);
            } else sequence.addAction(action);
        }
        // An empty sequence is not added, so an action made only of instant steps leaves nothing
        // on the actor.
        if (sequence.getActions().size > 0) owner.GetActor().addAction(sequence);
    }

    private Action Step(JsonValue step, IActor target) {
        float time = step.getFloat("time", 0);
        switch (step.getString("do")) {
            case "visible": return Actions.visible(step.getBoolean("v"));
            case "touchable": return Actions.touchable(step.getBoolean("v") ? Touchable.enabled : Touchable.disabled);
            case "color": return Actions.color(Color.valueOf(step.getString("v")), time);
            case "delay": return Actions.delay(step.getFloat("v"));
            // Scales both axes to the same "v".
            case "scale": return Actions.scaleTo(step.getFloat("v"), step.getFloat("v"), time);
            case "rotate": return Actions.rotateBy(step.getFloat("v"), time);
            case "fade": return Actions.alpha(step.getFloat("v"), time);
            // Run-wrapped steps do their work at their own turn when queued; "text" translates its
            // key first, and "action" starts another named action of the target.
            case "texture": return Actions.run(() -> ((IImage) target).SetTexture(step.getString("v")));
            case "text": return Actions.run(() -> ((ILabel) target).SetText(Translate.i.Get(step.getString("v"))));
            case "action": return Actions.run(() -> target.RunAction(step.getString("v")));
            case "run": return Actions.run(() -> IRunAction.Run(step.getString("v"), target));
            default: throw new IllegalArgumentException("Unknown layout step " + step);
        }
    }
}

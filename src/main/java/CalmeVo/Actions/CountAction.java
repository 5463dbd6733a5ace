/*
 * A pooled scene2d timed action that blends linearly between two floats and hands each frame's
 * value to a setter callback.
 */
package CalmeVo.Actions;

import CalmeVo.GDX;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/** Hands the setter a value going from one number to another over the seconds. */
public class CountAction extends TemporalAction {
    private GDX.Runnable<Float> setter;
    private float from, to;

    public static CountAction Get(GDX.Runnable<Float> setter, float from, float to, float seconds) {
        CountAction action = Actions.action(CountAction.class);
        action.setter = setter;
        action.from = from;
        action.to = to;
        action.setDuration(seconds);
        return action;
    }

    @Override
    protected void update(float percent) {
        // Example: from 10 and to 30 at percent 0.25 give 15; percent has already been eased by
        // the action's interpolation.
        setter.Run(from + (to - from) * percent);
    }
}

package CalmeVo.Actions;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/** Moves the actor along a curve whose bulge is angle (in radians) off the straight line. */
public class MovePath extends TemporalAction {
    private final Bezier<Vector2> path = new Bezier<>();
    private final Vector2 point = new Vector2();
    private int align;

    public static MovePath Arc(Vector2 from, Vector2 to, float angle, int align, float seconds) {
        MovePath action = Actions.action(MovePath.class);
        // The control point sits beside the middle of the line, rotated off it by the angle.
        Vector2 half = new Vector2(to).sub(from).scl(0.5f);
        Vector2 control = new Vector2(from).add(half).add(new Vector2(half).rotateRad(90).scl((float) Math.tan(angle)));
        action.path.set(new Vector2(from), control, new Vector2(to));
        action.align = align;
        action.setDuration(seconds);
        action.setInterpolation(Interpolation.pow2Out);
        return action;
    }

    @Override
    protected void update(float percent) {
        path.valueAt(point, percent);
        target.setPosition(point.x, point.y, align);
    }
}

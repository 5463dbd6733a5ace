package CalmeVo;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** The stage every screen is shown on, in a width x height world. */
public class Scene {
    public static float width = 720, height = 1280;
    public static Stage stage;

    /** Moves actor into group without moving it on the screen. */
    public static void AddActorKeepPosition(Actor actor, Group group) {
        Vector2 pos = group.stageToLocalCoordinates(actor.localToStageCoordinates(new Vector2()));
        group.addActor(actor);
        actor.setPosition(pos.x, pos.y);
    }

    public static Vector2 GetPosition(Actor actor) {
        return new Vector2(actor.getX(), actor.getY());
    }
}

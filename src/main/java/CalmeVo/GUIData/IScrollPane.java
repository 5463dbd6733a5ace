package CalmeVo.GUIData;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.JsonValue;

/** Scrolls its one child inside its own size. */
public class IScrollPane extends IGroup {
    public IScrollPane(JsonValue data) { super(data); }

    @Override
    protected Actor NewActor() { return new ScrollPane(null); }

    @Override
    protected void Attach(Actor child) { ((ScrollPane) actor).setActor(child); }

    /** Scrolls so that actor, somewhere inside the child, is in the middle. */
    public void ScrollTo(Actor actor) {
        ScrollPane pane = (ScrollPane) GetActor();
        pane.layout();
        Vector2 pos = actor.localToActorCoordinates(pane.getActor(), new Vector2());
        pane.scrollTo(pos.x, pos.y, actor.getWidth(), actor.getHeight(), true, true);
        pane.updateVisualScroll();
    }
}

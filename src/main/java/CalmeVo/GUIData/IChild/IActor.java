/*
 * Wraps one layout JSON node together with the scene2d actor that shows it. The first GetActor
 * creates the actor lazily through NewActor. SetActor then names the actor, tags it with this node
 * as its user object, adds a click listener and fills it from the layout values through Apply.
 * Subclasses override NewActor and Apply to add their own parts. Clicks, named actions and
 * stage-position queries all go through this object.
 */
package CalmeVo.GUIData.IChild;

import CalmeVo.Actors.Particle;
import CalmeVo.Actors.ProgressBar;
import CalmeVo.GUIData.GUIData;
import CalmeVo.GUIData.IAction.IAction;
import CalmeVo.GUIData.IAction.IActionList;
import CalmeVo.GUIData.IGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/** The data of one layout node, bound to the scene2d actor that shows it. */
public class IActor {
    public String name;
    public JsonValue data;
    /**
     * The parent group, set when the node is added to one; it stays null for a root.
     */
    public IGroup connect;
    public IActionList acList;
    /**
     * Handlers run on each click of the actor; Clone copies them into the new node.
     */
    public final List<Runnable> clicks = new ArrayList<>();
    protected Actor actor;

    public IActor(JsonValue data) {
        this.data = data;
        name = data.getString("name", "");
        acList = new IActionList(this, data.get("actions"));
    }

    protected Actor NewActor() {
        // No default for "type": nodes built by GUIData.New reach this only with a type it does
        // not map, so the key is present.
        switch (data.getString("type")) {
            case "progress": return new ProgressBar(data.getString("texture", "white"), data.getString("fill", "white"),
                    Color.valueOf(data.getString("fillColor", "ffffffff")));
            case "particle":
                Particle particle = new Particle(data.getString("effect"));
                // Started without auto-removal, so the effect actor stays after it finishes.
                particle.Start(false);
                return particle;
            default: return new Actor();
        }
    }

    public Actor GetActor() {
        if (actor == null) SetActor(NewActor());
        return actor;
    }

    public void SetActor(Actor actor) {
        this.actor = actor;
        actor.setName(name);
        // The user object lets code that holds only the actor find this node again.
        actor.setUserObject(this);
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Iterates a copy so that a handler may add more clicks during the loop.
                for (Runnable run : new ArrayList<>(clicks)) run.run();
            }
        });
        Apply();
    }

    public void SetConnect(IGroup connect) { this.connect = connect; }

    /** Puts the layout's values back on the actor (a group's on its whole subtree). */
    public void Refresh() { Apply(); }

    /** Puts this node's own size, position, colour, visibility and touchability on its actor. */
    protected void Apply() {
        // Missing keys give a 0 by 0 actor at 0,0 that is white, visible and touchable.
        float w = data.getFloat("w", 0), h = data.getFloat("h", 0);
        actor.setBounds(data.getFloat("x", 0), data.getFloat("y", 0), w, h);
        // The origin is the centre, so scale and rotate steps pivot around the middle; w 100 and h
        // 40 give origin 50,20.
        actor.setOrigin(w / 2, h / 2);
        actor.setColor(Color.valueOf(data.getString("color", "ffffffff")));
        actor.setVisible(data.getBoolean("visible", true));
        actor.setTouchable(data.getBoolean("touchable", true) ? Touchable.enabled : Touchable.disabled);
    }

    /** Re-reads the textures that the node shows. */
    public void RefreshContent() {}

    public void RunAction(String name) {
        IAction action = acList.FindIAction(name);
        // An unknown name throws instead of quietly doing nothing.
        if (action == null) throw new IllegalArgumentException(this.name + " has no action " + name);
        action.Run();
    }

    public void AddClick(Runnable run) { clicks.add(run); }

    public Vector2 GetStagePos(int align) {
        // Uses the actor field directly, so the actor must already exist. Example: a 100x40 actor
        // with top-right alignment gives local point 100,40 and centre gives 50,20, each then
        // converted to stage coordinates.
        float x = Align.isLeft(align) ? 0 : Align.isRight(align) ? actor.getWidth() : actor.getWidth() / 2;
        float y = Align.isBottom(align) ? 0 : Align.isTop(align) ? actor.getHeight() : actor.getHeight() / 2;
        return actor.localToStageCoordinates(new Vector2(x, y));
    }

    /** A new node of the same data, with the same clicks. */
    public IActor Clone() {
        // GUIData.New builds fresh child nodes and no actor, so the clone can be bound to an actor
        // of its own.
        IActor clone = GUIData.New(data);
        clone.CopyClicks(this);
        return clone;
    }

    public void CopyClicks(IActor from) { clicks.addAll(from.clicks); }
}

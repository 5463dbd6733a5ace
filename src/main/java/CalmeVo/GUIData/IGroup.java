/*
 * Extends a layout node with child nodes built recursively from its "children" array. Binding an
 * actor to the group also creates and attaches every child's actor, so one GetActor on a root
 * builds the whole scene2d tree. Refresh, content refresh and click copying walk the children in
 * the same way, and name lookups search depth-first through nested groups.
 */
package CalmeVo.GUIData;

import CalmeVo.GUIData.IChild.Component;
import CalmeVo.GUIData.IChild.IActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/** A node with children; lookups by name search the whole subtree. */
public class IGroup extends IActor {
    public final List<IActor> children = new ArrayList<>();

    public IGroup(JsonValue data) {
        super(data);
        // Children are built before any actor exists; their actors appear only when SetActor runs.
        if (data.has("children")) for (JsonValue child : data.get("children")) AddChild(GUIData.New(child));
    }

    protected void AddChild(IActor child) {
        children.add(child);
        child.SetConnect(this);
    }

    @Override
    protected Actor NewActor() { return new Group(); }

    @Override
    public void SetActor(Actor actor) {
        // Runs first so that the actor field is set before Attach casts and uses it.
        super.SetActor(actor);
        for (IActor child : children) Attach(child.GetActor());
    }

    /**
     * Subclasses with other containers override this to place children differently.
     */
    protected void Attach(Actor child) { ((Group) actor).addActor(child); }

    @Override
    public void Refresh() {
        super.Refresh();
        for (IActor child : children) child.Refresh();
    }

    @Override
    public void RefreshContent() {
        for (IActor child : children) child.RefreshContent();
    }

    @SuppressWarnings("unchecked")
    public <T extends IActor> T FindIActor(String name) {
        for (IActor child : children) {
            // Depth-first in child order: a direct child is checked before its own subtree and the
            // first match wins. The cast is unchecked, so a wrong T fails where the caller uses
            // the result.
            if (child.name.equals(name)) return (T) child;
            if (child instanceof IGroup) {
                IActor found = ((IGroup) child).FindIActor(name);
                if (found != null) return (T) found;
            }
        }
        return null;
    }

    public <T extends IActor> T FindIChild(String name) { return FindIActor(name); }
    public IGroup FindIGroup(String name) { return FindIActor(name); }
    public IImage FindIImage(String name) { return FindIActor(name); }
    public ILabel FindILabel(String name) { return FindIActor(name); }
    public ITable FindITable(String name) { return FindIActor(name); }

    public Actor FindChild(String name) {
        IActor child = FindIActor(name);
        return child == null ? null : child.GetActor();
    }

    /** Tints every actor below this node. */
    public void SetColor(Color color) {
        for (IActor child : children) {
            // GetActor creates any child actor that does not exist yet.
            child.GetActor().setColor(color);
            if (child instanceof IGroup) ((IGroup) child).SetColor(color);
        }
    }

    public void Delay(Runnable run, float seconds) {
        // The delay lives on the group's actor, so it counts down only while that actor acts, and
        // clearing its actions cancels it.
        GetActor().addAction(Actions.delay(seconds, Actions.run(run)));
    }

    /** Updates the component every frame while the node's actor is on the stage. */
    public void AddComponent(String name, Component component) {
        GetActor().addAction(new Action() {
            @Override
            public boolean act(float delta) {
                component.Update(delta);
                // Returning false keeps the action alive, so the component updates every frame
                // until the action is removed.
                return false;
            }
        });
    }

    @Override
    public void CopyClicks(IActor from) {
        super.CopyClicks(from);
        // Pairs children by index, so from must be an IGroup with at least as many children as
        // this one.
        for (int i = 0; i < children.size(); i++) children.get(i).CopyClicks(((IGroup) from).children.get(i));
    }
}

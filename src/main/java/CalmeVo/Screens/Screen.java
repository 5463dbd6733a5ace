/*
 * Turns a named layout into a scene-sized group and forwards lookups, clicks and named actions to
 * the layout copy. Show and Hide keep the shared opened list in showing order and run 0.2 s fades.
 * Show also cancels a running Hide. Without that, a screen reopened mid fade-out would still be
 * taken off the stage by the removeActor step. TrackButton reports a click as a button_click event
 * through the platform.
 */
package CalmeVo.Screens;

import CalmeVo.GUIData.GUIData;
import CalmeVo.GUIData.IChild.IActor;
import CalmeVo.GUIData.IGroup;
import CalmeVo.GUIData.IImage;
import CalmeVo.GUIData.ILabel;
import CalmeVo.GUIData.ITable;
import CalmeVo.Scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;

import platform.Platform;

/** A screen built from the layout of its name. */
public class Screen extends BaseScreen {
    public String name;
    public Runnable showDone, hideDone;
    private final IGroup data;
    private Action hiding;

    public Screen(String name) {
        this.name = name;
        // Works on a clone of the stored layout, and SetActor binds that clone to this group.
        data = (IGroup) GUIData.i.Get(name).Clone();
        data.SetActor(this);
        setSize(Scene.width, Scene.height);
    }

    public IGroup GetIGroup() { return data; }

    public <T extends IActor> T FindIActor(String name) { return data.FindIActor(name); }
    public IGroup FindIGroup(String name) { return data.FindIGroup(name); }
    public IImage FindIImage(String name) { return data.FindIImage(name); }
    public ILabel FindILabel(String name) { return data.FindILabel(name); }
    public ITable FindITable(String name) { return data.FindITable(name); }
    public Actor FindActor(String name) { return data.FindChild(name); }

    public void AddClick(String name, Runnable run) { data.FindIActor(name).AddClick(run); }

    public void RunAction(String name) { data.RunAction(name); }

    public void Run(Runnable run, float seconds) { addAction(Actions.delay(seconds, Actions.run(run))); }

    public void TrackButton(String button) {
        JsonValue track = new JsonValue(JsonValue.ValueType.object);
        track.addChild("screen_name", new JsonValue(name));
        track.addChild("name", new JsonValue(button));
        Platform.instance.TrackEvent("button_click", track);
    }

    /** Puts the screen on top of the stage, fades it in, then runs showDone. */
    public void Show() {
        // Removing the stored hide sequence stops its removeActor step. Removing and re-adding
        // this screen moves it to the end of opened, so GetLatest returns it, and a screen shown
        // twice is listed only once.
        removeAction(hiding);
        opened.remove(this);
        opened.add(this);
        Scene.stage.addActor(this);
        setTouchable(Touchable.enabled);
        // Alpha is reset to 0, so each fade-in starts from transparent even when a fade-out was
        // cut short. showDone runs only once the fade has finished.
        getColor().a = 0;
        addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.run(() -> {
            if (showDone != null) showDone.run();
        })));
        if (data.acList.FindIAction("show") != null) RunAction("show");
    }

    /** Fades the screen out, takes it off the stage, then runs hideDone. */
    public void Hide() {
        opened.remove(this);
        // Taps stop at once, not after the fade. The sequence is kept in hiding so that Show can
        // cancel it.
        setTouchable(Touchable.disabled);
        addAction(hiding = Actions.sequence(Actions.fadeOut(0.2f), Actions.run(() -> {
            if (hideDone != null) hideDone.run();
        }), Actions.removeActor()));
    }
}

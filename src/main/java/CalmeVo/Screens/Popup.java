/*
 * Builds a screen with a half-transparent black overlay sent to the back, and reports a ui_appear
 * event carrying this popup's name and the latest screen's name.
 */
package CalmeVo.Screens;

import CalmeVo.GUIData.IImage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonValue;
import platform.Platform;

public class Popup extends Screen{
    public Image overlay;

    public Popup(String screenName) {
        super(screenName);

        //add default overlay
        overlay = IImage.NewImage(Color.BLACK, this);
        overlay.getColor().a = 0.5f;
        overlay.toBack();

        Platform.instance.TrackEvent("ui_appear", GetTrackData());
    }

    private String GetScreenName(){
        // The cast throws ClassCastException if the latest entry is not a Screen.
        return ((Screen) BaseScreen.GetLatest()).name;
    }

    /**
     * Called from the constructor, so the screen_name reflects whatever is latest when the popup
     * is built.
     */
    private JsonValue GetTrackData(){
        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        data.addChild("screen_name", new JsonValue(GetScreenName()));
        data.addChild("name", new JsonValue(name));
        return data;
    }

    public Image GetOverlay(){return overlay;}
}

package CalmeVo.Screens;

import CalmeVo.GUIData.IImage;

import k.b.a.u.b;
import k.b.a.y.a.k.d;
import k.b.a.z.s;
import platform.Platform;

public class Popup extends Screen{
    public d overlay;

    public Popup(String screenName) {
        super(screenName);

        //add default overlay
        overlay = IImage.NewImage(b.i, this);
        overlay.getColor().d = 0.5f;
        // Send the overlay behind the popup's other children so it draws underneath them.
        overlay.toBack();

        // The event fires once, on construction.
        Platform.instance.TrackEvent("ui_appear", GetTrackData());
    }

    private String GetScreenName(){
        // Throws ClassCastException if the latest base screen is not a Screen.
        return ((Screen) BaseScreen.GetLatest()).name;
    }

    private s GetTrackData(){
        s data = new s(s.d.object);
        data.b("screen_name", new s(GetScreenName()));
        data.b("name", new s(name));
        return data;
    }

    public d GetOverlay(){return overlay;}
}

/*
 * A layout text node. It builds a Label with the shared font and with the alignment and scale from
 * the layout. On each Apply it shows the layout's text, passed through Translate once that exists.
 */
package CalmeVo.GUIData;

import CalmeVo.Assets;
import CalmeVo.GUIData.IChild.IActor;
import CalmeVo.Translate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

/** A text node; the layout's text is translated, and its # is the place ReplaceText fills. */
public class ILabel extends IActor {
    public ILabel(JsonValue data) { super(data); }

    @Override
    protected Actor NewActor() {
        Label label = new Label("", new Label.LabelStyle(Assets.GetFont(), Color.WHITE));
        String align = data.getString("align", "center");
        // Any value other than "left" or "right" centres the text.
        label.setAlignment(align.equals("left") ? Align.left : align.equals("right") ? Align.right : Align.center);
        label.setFontScale(data.getFloat("scale", 1));
        return label;
    }

    @Override
    protected void Apply() {
        super.Apply();
        SetText(LayoutText());
    }

    private String LayoutText() {
        String text = data.getString("text", "");
        // Before Translate is set up, the raw text key is shown.
        return Translate.i == null ? text : Translate.i.Get(text);
    }

    public void SetText(Object value) { ((Label) GetActor()).setText(String.valueOf(value)); }

    /**
     * Example: layout text "Level #" with value 5 gives "Level 5"; every # in the translated text
     * is replaced.
     */
    public void ReplaceText(Object value) { SetText(LayoutText().replace("#", String.valueOf(value))); }
}

package CalmeVo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/** Texts of the current language, read from lang/code.json. */
public class Translate {
    public static Translate i;
    private JsonValue texts;

    public Translate() { i = this; }

    public void SetCode(String code) {
        texts = new JsonReader().parse(Gdx.files.internal("lang/" + code + ".json"));
    }

    /** The key itself where the language has no text for it. */
    public String Get(String key) {
        return texts != null && texts.has(key) ? texts.getString(key) : key;
    }
}

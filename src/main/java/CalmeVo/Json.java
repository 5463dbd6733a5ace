/*
 * Parses JSON text into a libGDX JsonValue tree, one new reader per call.
 */
package CalmeVo;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class Json {
    public static JsonValue DataToJson(String text) {
        return new JsonReader().parse(text);
    }
}

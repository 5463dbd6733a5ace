package CalmeVo.GUIData;

import CalmeVo.GUIData.IChild.IActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.HashMap;
import java.util.Map;

/** The layouts, read from gui/name.json, and the data type of each layout node. */
public class GUIData {
    public static GUIData i;
    private final Map<String, JsonValue> layouts = new HashMap<>();
    private final Map<String, IActor> nodes = new HashMap<>();

    public JsonValue Layout(String name) {
        return layouts.computeIfAbsent(name, n -> new JsonReader().parse(Gdx.files.internal("gui/" + n + ".json")));
    }

    /** The layout's data, built once and shared; Clone() it before binding it to actors. */
    public IActor Get(String name) {
        return nodes.computeIfAbsent(name, n -> New(Layout(n)));
    }

    /** The node's data object; a node with "include" is a copy of that layout's root with its own name and position. */
    public static IActor New(JsonValue node) {
        if (node.has("include")) {
            JsonValue copy = new JsonReader().parse(i.Layout(node.getString("include")).toJson(JsonWriter.OutputType.json));
            for (JsonValue field : node) {
                if (field.name.equals("include")) continue;
                copy.remove(field.name);
                JsonValue value = field.isString() ? new JsonValue(field.asString()) : new JsonValue(field.asDouble());
                copy.addChild(field.name, value);
            }
            node = copy;
        }
        switch (node.getString("type", "group")) {
            case "group": return new IGroup(node);
            case "image": return new IImage(node);
            case "label": return new ILabel(node);
            case "table": return new ITable(node);
            case "scroll": return new IScrollPane(node);
            default: return new IActor(node);
        }
    }
}

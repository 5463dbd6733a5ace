/*
 * Holds one level's layout and settings: grid size, layer strings, reward entries and the type
 * count, read from JSON or, with the no-argument constructor, a built-in two-layer 6×4 level.
 * toLevelJson and toFullJson write back a summary. amount is filled in by Board with the total
 * tile count, and stats collects counters for one play.
 */
package game.tiles;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.utils.JsonValue;

public class LevelData {
	public int level;
	public int width;
	public int height;
	public List<Reward> types = new ArrayList<>();
	public int numberOfType;
	public String[] layerData;
	public LevelStats stats = new LevelStats();
	public int amount;

	public LevelData() {
		level = 1;
		width = 6;
		height = 4;
		numberOfType = 6;
		layerData = new String[2];
		layerData[0] = "3,6,4,2,4,4,1,4,3,6,1,1,2,6,5,1,1,4,6,5,6,5,3,1";
		layerData[1] = "4,3,5,1,3,-1,1,6,2,2,3,-1,5,2,2,5,1,-1,-1,-1,-1,-1,-1,-1";
	}

	public JsonValue toLevelJson() {
		JsonValue json = new JsonValue(JsonValue.ValueType.object);
		json.addChild("level", new JsonValue(level));
		return json;
	}

	public JsonValue toFullJson() {
		JsonValue json = new JsonValue(JsonValue.ValueType.object);
		json.addChild("level", new JsonValue(level));
		json.addChild("numType", new JsonValue(numberOfType));
		json.addChild("amount", new JsonValue(amount));
		json.addChild("numLayer", new JsonValue(layerData.length));
		return json;
	}

	/**
	 * A Reward with this itemId is not a tile type: Board.typeCounts skips it, and
	 * Board.markInitialRemoved uses its amount as the number of tiles flagged removed.
	 */
	public static final int COUNTER_ID = 51;

	public final String[] readLayers(JsonValue layers) {
		String[] l = new String[layers.size];
		for (int i = 0; i < layers.size; i++) {
			l[i] = layers.getString(i);
		}
		return l;
	}

	/**
	 * Appends, so calling loadFromJson on an instance that already has types accumulates them.
	 */
	public final void readTypes(JsonValue child) {
		for (int i = 0; i < child.size; i++) {
			types.add(new Reward(child.get(i)));
		}
	}

	public LevelData(JsonValue json) {
		level = json.getInt("level");
		width = json.getInt("width");
		height = json.getInt("height");
		numberOfType = json.getInt("numberOfType");
		layerData = readLayers(json.get("layerData"));
		readTypes(json.get("types"));
	}

	public void loadFromJson(JsonValue s) {
		level = s.getInt("level");
		numberOfType = s.getInt("numberOfType");
		width = s.getInt("width");
		height = s.getInt("height");
		layerData = readLayers(s.get("layerData"));
		readTypes(s.get("types"));
	}
}

package game.tiles;

import java.util.ArrayList;
import java.util.List;

import k.b.a.z.s;

public class LevelData {
	public int level;
	public int width;
	public int height;
	public List<Reward> types = new ArrayList<>();
	public int numberOfType;
	public String[] layerData;
	public LevelStats stats = new LevelStats();
	public int amount;

	/**
	 * This is the fallback level. Each layer string must hold width*height entries, here 6×4 = 24.
	 */
	public LevelData() {
		level = 1;
		width = 6;
		height = 4;
		numberOfType = 6;
		layerData = new String[2];
		layerData[0] = "3,6,4,2,4,4,1,4,3,6,1,1,2,6,5,1,1,4,6,5,6,5,3,1";
		layerData[1] = "4,3,5,1,3,-1,1,6,2,2,3,-1,5,2,2,5,1,-1,-1,-1,-1,-1,-1,-1";
	}

	public s toLevelJson() {
		s json = new s(s.d.object);
		json.b("level", new s(level));
		return json;
	}

	public s toFullJson() {
		s json = new s(s.d.object);
		json.b("level", new s(level));
		json.b("numType", new s(numberOfType));
		json.b("amount", new s(amount));
		json.b("numLayer", new s(layerData.length));
		return json;
	}

	/**
	 * Entries with this itemId are not tile types. Their amount is the count of tiles that start
	 * marked removed.
	 */
	public static final int COUNTER_ID = 51;

	public final String[] readLayers(s layers) {
		String[] l = new String[layers.k_3];
		for (int i = 0; i < layers.k_3; i++) {
			l[i] = layers.G(i);
		}
		return l;
	}

	public final void readTypes(s child) {
		for (int i = 0; i < child.k_3; i++) {
			types.add(new Reward(child.w(i)));
		}
	}

	public LevelData(s json) {
		level = json.D("level");
		width = json.D("width");
		height = json.D("height");
		numberOfType = json.D("numberOfType");
		layerData = readLayers(json.x("layerData"));
		readTypes(json.x("types"));
	}

	public void loadFromJson(s s) {
		level = s.D("level");
		numberOfType = s.D("numberOfType");
		width = s.D("width");
		height = s.D("height");
		layerData = readLayers(s.x("layerData"));
		readTypes(s.x("types"));
	}
}

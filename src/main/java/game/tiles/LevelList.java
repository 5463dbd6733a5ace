/*
 * Parses a JSON string into levels, keeping each level's raw JsonValue so getLevel can build a
 * fresh LevelData per request; with nothing parsed, a single built-in default is used.
 */
package game.tiles;

import CalmeVo.Json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonValue;

public class LevelList {

	public List<LevelData> levels = new ArrayList<>();
	private final List<JsonValue> sources = new ArrayList<>();

	public LevelList(String jsonStr) {
		Iterator<JsonValue> iterator = Json.DataToJson(jsonStr).iterator();
		while (iterator.hasNext()) {
			JsonValue e = iterator.next();
			levels.add(new LevelData(e));
			sources.add(e);
		}
		if (levels.size() <= 0) {
			addDefaultLevel();
		}
	}

	/**
	 * Levels are 1-based; a number past the list picks one through MathUtils.random and leaves
	 * stats.realLevel at 0. When only the default level exists, the same instance is returned
	 * every time.
	 */
	public LevelData getLevel(int level) {
		boolean realLevel = true;
		if (level > levels.size()) {
			level = MathUtils.random(300, levels.size());
			realLevel = false;
		}
		// A fresh copy each time, so a lose handicap or a try's stats never carry into the next.
		LevelData res = sources.isEmpty() ? levels.get(level - 1) : new LevelData(sources.get(level - 1));
		if (realLevel) {
			res.stats.realLevel = 1;
		}
		return res;
	}

	public int size() {
		return levels.size();
	}

	public void addDefaultLevel() {
		levels.add(new LevelData());
	}
}

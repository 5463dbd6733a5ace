/*
 * Counts help actions used during one play and appends them, with win or fail details, as children
 * of a JSON object.
 */
package game.tiles;

import com.badlogic.gdx.utils.JsonValue;

public class LevelStats {

	public int numUndo;
	public int numHint;
	public int numShuffle;
	public int addSlot;
	public int videoContinue;
	public int realLevel;

	public void writeCommonStats(JsonValue json) {
		json.addChild("numUndo", new JsonValue(numUndo));
		json.addChild("numHint", new JsonValue(numHint));
		json.addChild("numShuffle", new JsonValue(numShuffle));
		json.addChild("addSlot", new JsonValue(addSlot));
		json.addChild("realLevel", new JsonValue(realLevel));
		json.addChild("videoContinue", new JsonValue(videoContinue));
	}

	/**
	 * Writes the result fields first, then the shared counters, so both outcomes end with the same
	 * six keys.
	 */
	public void writeWinStats(int time, int boardLeft, int score, int maxCombo, JsonValue resultJson) {
		resultJson.addChild("completeTime", new JsonValue(time));
		resultJson.addChild("nunScore", new JsonValue(score));
		resultJson.addChild("maxCombo", new JsonValue(maxCombo));
		writeCommonStats(resultJson);
	}

	public void writeFailStats(int leftAmount, int totalPick, String failReason, JsonValue resultJson) {
		resultJson.addChild("leftAmount", new JsonValue(leftAmount));
		resultJson.addChild("failReason", new JsonValue(failReason));
		writeCommonStats(resultJson);
	}
}

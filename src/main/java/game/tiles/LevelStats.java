package game.tiles;

import k.b.a.z.s;

public class LevelStats {

	public int numUndo;
	public int numHint;
	public int numShuffle;
	public int addSlot;
	public int videoContinue;
	public int realLevel;

	/**
	 * These counters are written into the object the caller passes in, after the result-specific
	 * fields.
	 */
	public void writeCommonStats(s json) {
		json.b("numUndo", new s(numUndo));
		json.b("numHint", new s(numHint));
		json.b("numShuffle", new s(numShuffle));
		json.b("addSlot", new s(addSlot));
		json.b("realLevel", new s(realLevel));
		json.b("videoContinue", new s(videoContinue));
	}

	public void writeWinStats(int time, int boardLeft, int totalPick, int maxCombo, s resultJson) {
		resultJson.b("completeTime", new s(time));
		resultJson.b("nunScore", new s(totalPick));
		resultJson.b("maxCombo", new s(maxCombo));
		writeCommonStats(resultJson);
	}

	public void writeFailStats(int time, int totalPick, String failReason, s resultJson) {
		resultJson.b("leftAmount", new s(time));
		resultJson.b("failReason", new s(failReason));
		writeCommonStats(resultJson);
	}
}

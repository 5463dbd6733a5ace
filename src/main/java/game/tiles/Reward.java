/*
 * Pairs an item id with an amount, read from the JSON keys id and amount.
 */
package game.tiles;

import com.badlogic.gdx.utils.JsonValue;

public class Reward {
	public int itemId;
	public int amount;

	public Reward(JsonValue jsonData) {
		itemId = jsonData.getInt("id");
		amount = jsonData.getInt("amount");
	}
}

package game.tiles;

import k.b.a.z.s;

/**
 * A non-COUNTER_ID entry fixes the tile count for that type. The COUNTER_ID entry sets how many
 * tiles start marked removed.
 */
public class Reward {
	public int itemId;
	public int amount;

	public Reward(s jsonData) {
		itemId = jsonData.D("id");
		amount = jsonData.D("amount");
	}
}

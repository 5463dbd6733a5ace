package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import CalmeVo.GDX;
import org.junit.Test;

/** Each job of the game as a player reaches it from the start. */
public class JobsTest {
	@Test
	public void playLevel() {
		boot(1);
		play(1);
		assertEquals(18, app.game.board.model.tileCount());
		clear();
		assertEquals("Win", top().name);
	}
}

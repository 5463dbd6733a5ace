/*
 * Plays each feature end to end through GameHarness: reset or boot sets the saved state, and start
 * builds the app. Taps go through stage hit testing, so a hidden or covered button counts as not
 * tapped. The tests check layout rows, item values, saved prefs, texture file paths and the lines
 * the platform prints. Remote level data comes in as system properties.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import CalmeVo.*;
import CalmeVo.Actors.ProgressBar;
import CalmeVo.GUIData.*;
import CalmeVo.GUIData.IChild.IActor;
import CalmeVo.Screens.Screen;
import Extend.Util.XItem;
import app.chain.*;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.tiles.Tile;
import java.time.LocalDate;
import java.util.*;
import org.junit.Test;

/** Each job of the game, reached from the start as a player reaches it. */
public class JobsTest {
	/**
	 * Seven distinct types per row. Three such rows give 21 tiles, three of each type, and taking
	 * one of each type fills a seven-slot tray with no match.
	 */
	static final String ROW = "1,2,3,4,5,6,7";

	static List<IActor> rows() { return top().FindITable("table").children; }

	static boolean shown(IActor row, String child) { return ((IGroup) row).FindChild(child).isVisible(); }

	static int boosters() { return value("hint") + value("undo") + value("shuffle") + value("heart"); }

	static int gifts() { return boosters() + 90 - PuzzleItems.allItems().size(); }

	/**
	 * Reads the lbx count on a game-screen button, which XItem refreshes on each change.
	 */
	static String count(String button) { return text(app.game.scene.FindIGroup(button).FindChild("lbx")); }

	@Test
	public void startShowsTheMenu() {
		reset();
		// An empty daily_date means the gift has not been taken, so DailyGift opens at start.
		// themeID 3 must reach the menu background.
		GDX.SetPrefString("daily_date", "");
		GDX.SetPrefInteger("themeID", 3);
		start();
		on("DailyGift");
		assertTrue(file(((Screen) Scene.stage.getRoot().findActor("Menu")).FindActor("bg")).contains("theme3/"));
		told("ready true");
	}

	@Test
	public void levelList() {
		boot(3);
		tap("btPlay");
		assertEquals(33, rows().size());
		// With latestLevel 3, rows 0 to 2 are open and the lk lock shows from row 3 on. Tapping
		// row 3 leads to the Level screen, not a game.
		for (int i = 0; i < 33; i++) assertEquals(i >= 3, shown(rows().get(i), "lk"));
		tap(rows().get(3).GetActor());
		on("Level");
		tap("btBack");
		on("Menu");
		play(2);
		on("Game");
		assertEquals(2, app.game.board.levelState.level);
	}

	@Test
	public void playLevel() {
		boot(1);
		play(1);
		BoardController b = app.game.board;
		List<Tile> covered = new ArrayList<>();
		for (Tile t : b.model.tiles) {
			// A tile's img is at full red only while the tile is selected (free).
			assertEquals(t.selected, b.tileViews.get(t).view.FindChild("img").getColor().r == 1);
			if (!t.selected) covered.add(t);
		}
		assertFalse(covered.isEmpty());
		for (Tile t : covered) if (!t.selected) {
			tap(b.tileViews.get(t));
			assertTrue(b.model.isOnLayer(t));
		}
		clear();
		assertTrue(b.model.tiles.isEmpty() && tray().isEmpty());
		// pick favours the type the tray holds most of, so clearing should chain matches and push
		// maxCombo past 1.
		assertTrue(b.resolver.score > 0 && b.resolver.maxCombo > 1);
	}

	@Test
	public void specialTiles() {
		reset();
		// Two rows with ten tiles in all, every one listed under type 51, so every icon starts as
		// 51.
		custom(10, "50,2,2,2,50", "50,50,1,1,1");
		start();
		play(1);
		BoardController b = app.game.board;
		List<Tile> tiles = new ArrayList<>(b.model.tiles);
		for (Tile t : tiles) assertEquals("51", b.tileViews.get(t).view.FindIImage("icon").texture);
		take(50, 2, 2);
		assertEquals(6, b.model.tileCount());
		take(50, 50, 50);
		assertEquals(0, b.model.tileCount());
		step(1.5f);
		on("Win");
		int shown = 0;
		for (Tile t : tiles) {
			assertNull(b.tileViews.get(t).getStage());
			if (b.tileViews.get(t).view.FindIImage("icon").texture.equals("" + b.iconFor(t.type))) shown++;
		}
		assertTrue(shown >= 6);
	}

	@Test
	public void win() {
		boot(5);
		play(5);
		clear();
		Screen win = top();
		on("Win");
		assertEquals("Level 5", text(win.FindActor("lb1")));
		step(2.5f);
		// The short level finishes in under a minute, the bar is full, and latestLevel moves on to
		// 6.
		assertTrue(text(win.FindActor("lbTime")).matches("00:[0-5]\\d"));
		assertEquals("" + app.game.board.resolver.score, text(win.FindActor("lbScore")));
		assertEquals(1, ((ProgressBar) win.FindActor("value")).value, 0);
		assertEquals(6, pref("latestLevel"));
		on("GiftBox");
		tap("btOpen");
		tap("btCollect");
		tap("btNext");
		told("interstitial");
		assertEquals(6, app.game.board.levelState.level);
	}

	@Test
	public void lose() {
		reset();
		custom(0, ROW, ROW, ROW);
		start();
		play(1);
		// Each round fills the tray with seven types. Lose offers btNext while hearts remain and
		// btNextAd otherwise.
		for (String bt : new String[]{"btNext", "btNextAd", "btReplay"}) { // a heart, an ad, a replay
			take(1, 2, 3, 4, 5, 6, 7);
			on("Lose");
			assertEquals(value("heart") > 0, seen("btNext"));
			assertEquals(value("heart") <= 0, seen("btNextAd"));
			tap(bt);
			step(1);
			// After every continue, hearts are 0, the tray is empty and all 21 tiles are back.
			assertEquals(0, value("heart"));
			assertTrue(tray().isEmpty());
			assertEquals(21, app.game.board.model.tileCount());
		}
		// lose_1 counts the three losses of level 1.
		assertEquals(3, pref("lose_1"));
	}

	@Test
	public void hintUndoAndShuffle() {
		boot(1);
		play(1);
		BoardController b = app.game.board;
		// Undo returns the picked tile, so all 18 tiles are back. Hint then removes a set of
		// three: 18 becomes 15.
		pick();
		tap("btUndo");
		assertTrue(tray().isEmpty());
		assertEquals(18, b.model.tileCount());
		tap("btHint");
		step(1.5f);
		assertTrue(tray().isEmpty());
		assertEquals(15, b.model.tileCount());
		List<Integer> types = b.model.typeList();
		tap("btShuffle");
		// Shuffle must change the order of types while keeping the same types and counts.
		assertNotEquals(types, b.model.typeList());
		assertEquals(sorted(types), sorted(b.model.typeList()));
		assertEquals("2 2 2", count("btHint") + " " + count("btUndo") + " " + count("btShuffle"));
		XItem.Get("hint").SetValue(0);
		step(0.2f);
		// With no hints left, btHint leads to an ad offer; after the ad, Collect opens and the
		// count reads 4.
		tap("btHint");
		tap("btAd");
		on("Collect");
		assertEquals("4", count("btHint"));
	}

	@Test
	public void extraSlot() {
		boot(1);
		play(1);
		tap("btAdd");
		// One extra slot makes the tray 8 wide, after which btAdd can no longer be tapped.
		assertEquals(8, app.game.board.resolver.tray.capacity);
		assertFalse(tap(top().FindActor("btAdd")));
	}

	@Test
	public void pause() {
		boot(1);
		play(1);
		tap("btPause");
		on("Pause");
		tap("btResume");
		on("Game");
		tap("btPause");
		tap("btHome");
		on("Menu");
		told("interstitial");
	}

	@Test
	public void gameGift() {
		boot(1);
		play(1);
		int before = gifts();
		tap("btGift");
		int n = top().FindITable("table").children.size();
		assertTrue(n >= 1 && n <= 3);
		tap("btOpen");
		assertTrue(gifts() > before);
		tap("btCollect");
		// Once collected, the gift button counts down from eight hours and blocks taps.
		assertTrue(text(app.game.scene.FindIGroup("btGift").FindChild("lbTime")).matches("08:00:00|07:59:\\d\\d"));
		assertFalse(tap(app.game.scene.FindActor("btGift")));
	}

	@Test
	public void heart() {
		boot(1);
		tap("btHeart");
		assertEquals("x1", text(top().FindIGroup("gift").FindChild("lbx")));
		assertEquals(2, value("heart"));
		tap("btCollect");
		// The heart gift is given once: the button stays blocked on the menu and in the game, and
		// hearts stay at 2.
		assertFalse(tap(top().FindActor("btHeart")));
		play(1);
		assertFalse(tap(top().FindActor("btHeart")));
		assertEquals(2, value("heart"));
	}

	@Test
	public void settings() {
		boot(1);
		tap("btSetting");
		tap("rate");
		told("] rate");
		tap("btBack");
		on("Menu");
		tap("btSetting");
		// Ten taps on xxx open all 300 level rows. One opened gift then leaves countNonEmpty(1) at
		// 1.
		for (int i = 0; i < 10; i++) tap("xxx");
		on("Menu");
		tap("btPlay");
		assertEquals(300, rows().size());
		assertFalse(shown(rows().get(299), "lk"));
		tap("btBack");
		tap("btGift");
		tap("btOpen");
		assertEquals(1, PuzzleItems.countNonEmpty(1));
	}

	@Test
	public void themes() {
		reset();
		GDX.SetPrefInteger("theme_unlocked", 2);
		start();
		tap("btTheme");
		Screen themes = top();
		assertEquals(9, rows().size());
		// theme_unlocked 2 leaves rows 0 to 2 open. Tapping locked row 5 leaves themeID at 0,
		// while tapping row 2 sets it and switches both backgrounds to theme2.
		for (int i = 0; i < 9; i++) assertEquals(i > 2, shown(rows().get(i), "lk"));
		assertEquals("Flower", text(((IGroup) rows().get(2)).FindChild("lb")));
		assertEquals("Unlock at 150", text(((IGroup) rows().get(3)).FindChild("lb")));
		tap(rows().get(5).GetActor());
		assertEquals(0, pref("themeID"));
		tap(rows().get(2).GetActor());
		assertEquals(2, pref("themeID"));
		assertTrue(file(themes.FindIGroup("bg").FindChild("bg")).contains("theme2/"));
		tap("btBack");
		assertTrue(file(top().FindActor("bg")).contains("theme2/"));
		// Booting at level 50 shows UnlockTheme, and btSet selects and unlocks theme 1.
		boot(50);
		on("UnlockTheme");
		tap("btSet");
		assertEquals("1 1", pref("themeID") + " " + pref("theme_unlocked"));
	}

	@Test
	public void puzzles() {
		reset();
		// Eight saved pieces of puzzle 3, so its row reads 8/9 and shows a dot.
		for (int j = 0; j < 8; j++) GDX.SetPrefInteger("item_puz3_" + j, 1);
		start();
		IGroup button = top().FindIGroup("btPuzzle");
		assertTrue(button.FindChild("dot").isVisible());
		tap("btPuzzle");
		assertEquals(10, rows().size());
		IGroup p3 = (IGroup) rows().get(3);
		assertEquals("8/9", text(p3.FindIGroup("progress").FindChild("lb")));
		assertTrue(p3.FindChild("dot").isVisible() && !shown(rows().get(0), "dot"));
		tap(p3.GetActor());
		on("Puzzle");
		// Opening the puzzle hides both dots. btMatch leads to a gift box, after which the puzzle
		// shows lbDone and no btMatch.
		assertFalse(p3.FindChild("dot").isVisible() || button.FindChild("dot").isVisible());
		tap("btMatch");
		step(1.5f);
		on("GiftBox");
		tap("btOpen");
		tap("btCollect");
		tap(p3.GetActor());
		assertTrue(seen("lbDone") && !seen("btMatch"));
	}

	@Test
	public void dailyGift() {
		reset();
		GDX.SetPrefString("daily_date", "");
		start();
		on("DailyGift");
		tap("btCollect");
		assertEquals(2, value("heart"));
		assertTrue(top().FindIGroup("day1").FindChild("chk").isVisible());
		step(1);
		tap("btPlay");
		tap("btBack");
		on("Menu");
		// With yesterday's date saved, DailyGift.Check runs again on the next menu entry and
		// computes 6 % 7 + 1 = 7.
		GDX.SetPrefString("daily_date", LocalDate.now().minusDays(1).toString());
		GDX.SetPrefInteger("daily_day", 6);
		tap("btPlay");
		tap("btBack");
		on("DailyGift");
		assertTrue(top().FindIGroup("day6").FindChild("chk").isVisible());
		tap("btCollect");
		assertEquals("5 6 5", value("heart") + " " + value("hint") + " " + value("shuffle"));
	}

	@Test
	public void wheel() {
		boot(10);
		play(10);
		clear();
		step(2.5f);
		Screen wheel = top();
		on("Wheel");
		assertFalse(seen("btClose"));
		int before = boosters();
		tap("btSpin");
		// 4.5 s covers the 4 s spin of WheelScreen.Spin.
		step(4.5f);
		// gift i sits i * 60 degrees round from the pointer: heart, hint, undo, shuffle by one, hint, undo by two
		int i = Math.round((-wheel.FindActor("wheel").getRotation() % 360 + 360) % 360 / 60) % 6, amount = i < 4 ? 1 : 2;
		assertEquals(before + amount, boosters());
		on("Collect");
		assertEquals("x" + amount, text(top().FindIGroup("gift").FindChild("lbx")));
		assertEquals("booster_0" + "241541".charAt(i), top().FindIGroup("gift").FindIImage("img").texture);
	}

	@Test
	public void language() {
		reset();
		System.setProperty("lang", "vi_VN");
		start();
		// Vietnamese text must come with a font that holds its letters, including ơ; fr_FR ends up
		// with the English text.
		Label play = (Label) top().FindIGroup("btPlay").FindChild("t");
		assertEquals("Chơi", text(play));
		assertNotNull(play.getStyle().font.getData().getGlyph('ơ'));
		reset();
		System.setProperty("lang", "fr_FR");
		start();
		assertEquals("Play", text(top().FindIGroup("btPlay").FindChild("t")));
	}

	@Test
	public void platform() {
		reset();
		custom(0, ROW, ROW, ROW);
		start();
		play(1);
		take(1, 2, 3, 4, 5, 6, 7);
		tap("btReplay");
		step(1);
		clear();
		// Lose once, replay, then win: the platform must have heard the level start, the fail with
		// fullSlot, the win with completeTime, and the user properties.
		told("level_start 1", "{\"level\":1,\"numType\":9,\"amount\":21,\"numLayer\":1}", "user last_level=1", "level_fail 1",
				"\"failReason\":\"fullSlot\"", "total_interstitial_ads=" + GameController.totalInterstitialAds, "level_win 1",
				"\"completeTime\":", "user level_max=2");
	}

	@Test
	public void savedState() {
		boot(4);
		XItem.Get("hint").Add(4);
		XItem.Get("puz2_5").SetValue(1);
		app.game.flow.themes.setTheme(2);
		tap("btHeart");
		tap("btCollect");
		// A second start without reset reloads items, theme and max level from prefs, and the
		// heart gift stays blocked.
		start();
		assertEquals("7 2 1 4", value("hint") + " " + value("heart") + " " + value("puz2_5") + " " + app.game.maxLevel);
		assertTrue(file(top().FindActor("bg")).contains("theme2/"));
		assertFalse(tap(top().FindActor("btHeart")));
	}
}

/*
 * Checks the game's rules with JUnit, partly on model classes built by hand (Board, SlotTray,
 * LevelList, ThemeManager) and partly on the running app after start(), which is driven through
 * the GameHarness helpers play, take, tap, step and on. board() turns comma lists of cells into a
 * level, and state() reads a board back as one string, so a whole covering pattern can be compared
 * in one assertion. Each test begins from the harness reset() in fresh(), and tests that use the
 * app call start() themselves.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import CalmeVo.*;
import CalmeVo.GUIData.IGroup;
import Extend.Util.*;
import app.chain.*;
import com.badlogic.gdx.math.*;
import com.badlogic.gdx.scenes.scene2d.*;
import game.tiles.*;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.*;
import org.junit.*;

/** The rules the jobs rest on, with their branches and error paths. */
public class RulesTest {
	/**
	 * Also called mid-test in chainBoardWinsStucksAndResolves to start a second game from scratch.
	 */
	@Before
	public void fresh() { reset(); }

	/**
	 * Height is the first layer's cell count divided by width, so every layer must have that many
	 * cells: nine cells at width 3 give height 3, and nine at width 9 give height 1.
	 */
	static Board board(int width, String... layers) {
		return new Board(new LevelData(Json.DataToJson("{level:1,width:" + width + ",height:" + layers[0].split(",").length / width
				+ ",numberOfType:3,layerData:[\"" + String.join("\",\"", layers) + "\"],types:[]}")));
	}

	/** Each layer row by row from the bottom: F free, c covered, . empty. */
	static String state(Board b) {
		// The grid is indexed [column][row], so the inner loop walks across a row before moving up
		// a row.
		StringBuilder s = new StringBuilder();
		for (Layer l : b.layers) {
			for (int r = 0; r < l.grid[0].length; r++) for (Tile[] col : l.grid) s.append(col[r] == null ? '.' : col[r].selected ? 'F' : 'c');
			s.append(' ');
		}
		return s.toString();
	}

	@Test
	public void boardCoversAcrossEvenAndOddLayers() {
		// layer 1 is drawn half a tile up and right: its tile (0,0) lies over (0..1, 0..1) of layers 0 and 2
		Board b = board(3, "0,0,0,0,0,0,0,0,0", "0,-1,-1,-1,-1,-1,-1,-1,-1", "-1,-1,-1,-1,0,-1,-1,-1,0");
		// Layer 0 reads ccF/ccF/FFc: odd covers its four lower-left cells, and the layer-2 tile at
		// (2,2) covers that cell.
		Tile odd = b.layers.get(1).tileAt(0, 0), top = b.layers.get(2).tileAt(1, 1);
		assertEquals("ccFccFFFc c........ ....F...F ", state(b));
		// neighbors gives the tiles directly under a tile, nearer layer first, which is why odd
		// comes before the layer-0 tile below it.
		assertEquals(Arrays.asList(odd, b.layers.get(0).tileAt(1, 1)), b.neighbors(top));
		assertEquals(4, b.neighbors(odd).size());
		// Removing top frees odd but none of layer 0; removing odd then frees its four cells while
		// (2,2) stays covered.
		b.removeTile(top);
		assertEquals("ccFccFFFc F........ ........F ", state(b));
		b.removeTile(odd);
		assertEquals("FFFFFFFFc ......... ........F ", state(b));
		// Putting odd back restores exactly the state after the first removal, so covering is
		// recomputed rather than only cleared.
		b.addTile(odd);
		assertEquals("ccFccFFFc F........ ........F ", state(b));
	}

	@Test
	public void boardTypesComeInThrees() {
		Board b = new Board();
		b.level = new LevelData();
		// 21·4 + 18·2 = 120, and every count is a multiple of three.
		assertEquals(Map.of(1, 21, 2, 21, 3, 21, 4, 21, 5, 18, 6, 18), b.typeCounts(120));
		int special = 0;
		LevelList all = new LevelList(GDX.GetStringFromName("levelData"));
		assertTrue(all.size() >= 300);
		for (LevelData l : all.levels) {
			// Bit 1 marks a level with item 50 and bit 2 a level with item 51; 3 needs both
			// somewhere in the list.
			for (Reward r : l.types) special |= r.itemId == 50 ? 1 : r.itemId == 51 ? 2 : 0;
			for (int n : new int[]{l.numberOfType, 4}) { // as given, and as played after losses
				l.numberOfType = n;
				b = new Board(l);
				for (List<Tile> t : b.tilesByType.values()) assertEquals("level " + l.level, 0, t.size() % 3);
			}
		}
		assertEquals(3, special); // some levels have type 50, some hidden tiles
		// Uses the last board built by the loop; after shuffling, the order must change but the
		// multiset of types must not.
		List<Integer> types = b.typeList();
		b.shuffleTypes();
		assertNotEquals(types, b.typeList());
		assertEquals(sorted(types), sorted(b.typeList()));
		// Shuffling must keep tilesByType in step with each tile's own type.
		b.tilesByType.forEach((type, tiles) -> tiles.forEach(t -> assertEquals((int) type, t.type)));
	}

	@Test
	public void everyBoardFitsItsPlaceAndShowsWhatCovers() {
		start();
		BoardController b = app.game.board;
		Actor rect = app.game.scene.FindActor("rect");
		// The board area is grown by one pixel and each tile is shrunk by one, so rounding and
		// tiles that only touch an edge do not fail the checks.
		Rectangle place = new Rectangle(rect.getX() - 1, rect.getY() - 1, rect.getWidth() + 2, rect.getHeight() + 2);
		for (LevelData d : app.game.levelStore.levels) {
			b.loadLevel(d);
			Map<Tile, Rectangle> shown = new HashMap<>();
			for (Tile t : b.model.tiles) {
				// Positions go through the tile's own layer group, so the half-tile shift of odd
				// layers is included.
				Vector2 p = b.groupViews.get(b.model.layers.get(t.layer)).localToStageCoordinates(b.scaledPosition(t.position()));
				float size = 130 * b.boardActor.getScaleX();
				shown.put(t, new Rectangle(p.x + 1, p.y + 1, size - 2, size - 2));
				assertTrue("level " + d.level, place.contains(shown.get(t)));
			}
			for (Tile t : b.model.tiles) { // covered just when a tile of a layer above lies over it
				boolean under = false;
				for (Tile u : b.model.tiles) under |= u.layer > t.layer && shown.get(u).overlaps(shown.get(t));
				// A tile is free (selected) exactly when no higher tile overlaps it on screen.
				assertEquals("level " + d.level, !t.selected, under);
			}
		}
	}

	static SlotTray tray(int... types) {
		SlotTray s = new SlotTray();
		s.currentType = () -> 50;
		// lastIndexOfType gives -1 for an absent type, which appends; otherwise it points just
		// after the last copy. Inserting 2,1,4,1,1 gives 2 / 2,1 / 2,1,4 / 2,1,1,4 / 2,1,1,1,4.
		for (int t : types) s.insertSlot(s.lastIndexOfType(t), new Tile(t, 0, 0, 0));
		return s;
	}

	static String types(List<Tile> tiles) { return tiles.stream().map(t -> "" + t.type).collect(Collectors.joining(",")); }

	@Test
	public void slotTrayMatches() {
		assertEquals("2,1,1,1,4", types(tray(2, 1, 4, 1, 1).slots));
		SlotTray s = tray(2, 4, 1, 1, 1);
		assertEquals(2, s.lastIndexOfType(4));
		assertEquals(-1, s.lastIndexOfType(9));
		// With no match made, the last slot is the tile to give back.
		assertSame(s.slots.get(4), s.lastFreeTile());
		Board b = board(9, "1,1,1,2,2,2,3,3,3");
		SlotTray.Move m = s.tryMatch(b);
		// Kind 0 is a plain triple; the three 1s leave the tray and only 2,4 remain.
		assertEquals(0, m.kind);
		assertEquals("1,1,1", types(m.tiles));
		assertFalse(s.hasTriple());
		assertSame(s.slots.get(1), s.lastFreeTile());
		assertNull(tray(1, 2).tryMatch(b));
		// A 50, the value currentType returns here, with a single other tile is not enough to
		// match.
		assertNull(tray(50, 1).tryMatch(b));
		m = tray(50, 2, 2).tryMatch(b);
		assertEquals(1, m.kind);
		// 50 with a pair makes kind 1 and pulls the missing third 2 off the board, so the board
		// drops from 9 to 8 tiles.
		assertEquals("50,2,2 2", types(m.tiles) + " " + types(m.extraTiles));
		assertEquals(8, b.tileCount());
		assertFalse(b.tiles.contains(m.extraTiles.get(0)));
		m = tray(50, 50, 50).tryMatch(b);
		assertEquals(2, m.kind);
		assertEquals(1, m.extraTiles.stream().map(t -> t.type).distinct().count());
		// Three 50s make kind 2 and take three tiles of one type from the board, leaving 8 − 3 =
		// 5.
		assertEquals("3 5", m.extraTiles.size() + " " + b.tileCount());
		assertNull(new SlotTray().lastFreeTile());
	}

	@Test
	public void slotTraySuggestsHints() {
		Board b = board(9, "1,1,1,2,2,2,3,3,3");
		List<Tile> h = tray().suggestHint(b);
		// An empty tray gets three tiles of one type.
		assertEquals(3, h.size());
		assertEquals(1, h.stream().map(t -> t.type).distinct().count());
		assertEquals("1,1", types(tray(1).suggestHint(b)));
		// The pair of 2s needs only one tile, so it is picked over the single 1, which needs two.
		assertEquals("2", types(tray(1, 2, 2, 4, 5).suggestHint(b)));
		assertEquals("1,1", types(tray(1, 2, 3, 4, 5).suggestHint(b)));
		// With six tiles in the tray, no hint is given.
		assertNull(tray(1, 2, 3, 4, 5, 6).suggestHint(b));
	}

	@Test
	public void chainBoardComboAndScore() {
		start();
		ChainBoard r = app.game.board.resolver;
		r.combo = 1;
		r.idleTime = 0.5f;
		r.updateCombo();
		int quick = r.score;
		r.idleTime = 2.5f;
		r.updateCombo();
		// A quicker destroy scores more, and never over 100.
		assertTrue(r.combo == 3 && quick <= 100 && quick > r.score - quick && r.score - quick > 0);
		int score = r.score;
		r.idleTime = 3.5f;
		r.updateCombo();
		// An idle of 3.5 s breaks the chain: combo goes back to 1, adds 10 points, and maxCombo
		// keeps the 3 already reached.
		assertEquals("1 10 3", r.combo + " " + (r.score - score) + " " + r.maxCombo);
		// Nine more calls end at 6 rather than 10, and maxCombo follows.
		for (int i = 0; i < 9; i++) r.updateCombo();
		assertEquals("6 6", r.combo + " " + r.maxCombo);
	}

	@Test
	public void chainBoardWinsStucksAndResolves() {
		// The three 1s match without ending the game; the win only shows 1.5 s after the 50 is
		// taken.
		custom(0, "1,1,1,50");
		start();
		play(1);
		take(1, 1, 1);
		on("Game");
		take(50);
		step(1.5f);
		on("Win");
		reset();
		String row = "1,2,3,4,5,6,7,8";
		custom(0, row, row, row);
		start();
		play(1);
		// After btAdd, seven different types still leave the game running; the eighth loses.
		tap("btAdd");
		take(1, 2, 3, 4, 5, 6, 7);
		on("Game");
		take(8);
		on("Lose");
	}

	@Test
	public void levelListParsesAndGoesPastTheLast() {
		LevelData d = new LevelList("[{level:4,width:3,height:2,numberOfType:2,layerData:[\"0,0,0,0,0,0\",\"0,0,-1,0,-1,-1\"],"
				+ "types:[{id:50,amount:3},{id:51,amount:2}]}]").getLevel(1);
		// getLevel(1) returns the first entry whatever its level field says, and realLevel records
		// the position asked for.
		assertEquals("4 3 2 2 2 1", d.level + " " + d.width + " " + d.height + " " + d.numberOfType + " " + d.layerData.length + " " + d.stats.realLevel);
		Board b = new Board(d);
		// Nine cells make the amount; the 50 entry gives three tiles of type 50 and the 51 entry
		// marks two tiles as removed.
		assertEquals("9 3 2", d.amount + " " + b.tilesOfType(50).size() + " " + b.tiles.stream().filter(t -> t.removed).count());
		// An empty list still reports one level.
		assertEquals(1, new LevelList("[]").size());
		LevelList all = new LevelList(IntStream.rangeClosed(1, 302).mapToObj(i -> "{level:" + i + ",width:1,height:1,numberOfType:1,layerData:[\"0\"],types:[]}")
				.collect(Collectors.joining(",", "[", "]")));
		Set<Integer> drawn = new HashSet<>();
		for (int i = 0; i < 60; i++) {
			// Past the end, the result is drawn at random from the last three levels with
			// realLevel 0; sixty draws are enough to see all three.
			LevelData past = all.getLevel(303);
			assertEquals(0, past.stats.realLevel);
			drawn.add(past.level);
		}
		assertEquals(Set.of(300, 301, 302), drawn);
	}

	@Test
	public void loseHandicapTakesATypeEveryThreeLosses() {
		start();
		LevelData eight = null;
		for (LevelData d : app.game.levelStore.levels) if (d.numberOfType == 8) eight = d;
		app.game.currentLevel = eight.level;
		GDX.SetPrefInteger("lose_" + eight.level, 2);
		// Losses take one type per three, floored: 2 losses take none and 7 take two (8 → 6).
		assertEquals(8, app.game.loadLevelState(eight.level).numberOfType);
		GDX.SetPrefInteger("lose_" + eight.level, 7);
		assertEquals(6, app.game.loadLevelState(eight.level).numberOfType);
		assertEquals(6, app.game.loadLevelState(eight.level).numberOfType); // a replay takes no more away
		GDX.SetPrefInteger("lose_" + eight.level, 30);
		// Thirty losses would take ten, but the count stops at 4.
		assertEquals(4, app.game.loadLevelState(eight.level).numberOfType);
		System.setProperty("numOfType_" + eight.level, "5");
		// A numOfType_ system property overrides the loss-based count.
		assertEquals(5, app.game.loadLevelState(eight.level).numberOfType);
	}

	@Test
	public void puzzlePieces() {
		start();
		assertFalse(PuzzleItems.anyPuzzleAvailable());
		XItem.Get("puz9_8").SetValue(1);
		XItem.Get("puz9_0").SetValue(2);
		assertTrue(PuzzleItems.anyPuzzleAvailable() && PuzzleItems.hasAvailable(9));
		// Two pieces of puzzle 9 hold value, out of 7 items for that puzzle and 88 in all.
		assertEquals("2 7 88", PuzzleItems.countNonEmpty(9) + " " + PuzzleItems.itemsForPuzzle(9).size() + " " + PuzzleItems.allItems().size());
		PuzzleItems.consumeAvailable(9);
		// After consuming, puz9_8 reads 2, two pieces still hold value, and no puzzle counts as
		// available any more.
		assertEquals("2 2", XItem.Get("puz9_8").value + " " + PuzzleItems.countNonEmpty(9));
		assertFalse(PuzzleItems.anyPuzzleAvailable());
	}

	@Test
	public void noPuzzleDropAtZeroPercent() {
		start();
		System.setProperty("dropPuzzle_percent", "0");
		// A zero roll would pass any positive percentage, so 0 % is the only thing that keeps the
		// reward a booster; finally restores the generator for later tests.
		MathUtils.random = new RandomXS128() { public int nextInt(int n) { return 0; } }; // every roll at its lowest
		try {
			for (int i = 0; i < 30; i++) {
				app.game.flow.rollDropPuzzle(() -> {});
				assertTrue(((IGroup) top().FindITable("table").children.get(0)).FindIImage("img").texture.startsWith("booster"));
			}
		} finally {
			MathUtils.random = new RandomXS128();
		}
	}

	@Test
	public void themesUnlockEveryFiftyLevelsAndTellTheirListeners() {
		start();
		ThemeManager t = new ThemeManager();
		List<Integer> unlocked = new ArrayList<>();
		// 49 unlocks nothing, 120 unlocks theme 2 once, and 100 adds nothing because theme 2 is
		// already open.
		t.unlockByLevel(49, unlocked::add);
		t.unlockByLevel(120, unlocked::add);
		t.unlockByLevel(100, unlocked::add);
		assertEquals(Arrays.asList(2), unlocked);
		assertEquals(2, pref("theme_unlocked"));
		List<String> heard = new ArrayList<>();
		t.addThemeListener("a", i -> heard.add("a" + i));
		t.addThemeListener("b", i -> heard.add("b" + i));
		// Re-adding key a replaces its listener: each listener hears the current theme 0 when
		// added, and only A and b hear 3.
		t.addThemeListener("a", i -> heard.add("A" + i));
		t.setTheme(3);
		// Sorted because the order in which listeners are called is not fixed by the test.
		heard.sort(null);
		assertEquals(Arrays.asList("A0", "A3", "a0", "b0", "b3"), heard);
		assertEquals(3, pref("themeID"));
		assertTrue(file(Assets.GetTexture("bg")).contains("theme3/"));
	}

	@Test
	public void itemsSpendCollectAndKeepTheirCount() {
		start();
		XItem undo = XItem.Get("undo");
		List<Runnable> spend = new ArrayList<>();
		List<XItem> none = new ArrayList<>();
		undo.onUse = spend::add;
		XItem.outItem = none::add;
		undo.SetValue(1);
		// With onUse set, Use only hands over a spend action, and the count falls only when that
		// action runs.
		undo.Use();
		assertEquals(1, undo.value);
		spend.get(0).run();
		assertEquals(0, undo.value);
		// At zero, Use reports through outItem instead of spending.
		undo.Use();
		assertEquals("1 1", spend.size() + " " + none.size());
		XItem.CollectItem(XItem.New("undo", 2));
		// A new XItem with the same name does not change the registered one or its saved count.
		XItem.New("undo", 9).SetValue(5);
		assertEquals("2 2", undo.value + " " + pref("item_undo"));
		// InitItem keeps the existing value instead of the given 3.
		XItem.InitItem(new XItem("undo", 3));
		assertEquals(2, XItem.Get("undo").value);
	}

	@Test
	public void cooldownsAndDailyGiftDays() {
		start();
		IGroup bt = top().FindIGroup("btHeart");
		CountDown.i.SetHHMMSS(bt, "t", 10);
		assertEquals(Touchable.enabled, bt.GetActor().getTouchable());
		// SetHHMMSS leaves the button usable until Recheck finds the countdown running.
		CountDown.i.Recheck("t");
		assertEquals(Touchable.disabled, bt.GetActor().getTouchable());
		assertEquals("00:00:10", text(bt.FindChild("lbTime")));
		step(0.1f);
		// A saved end time one millisecond in the past makes the next frame re-enable the button
		// and hide the timer.
		GDX.SetPrefLong("cd_t", System.currentTimeMillis() - 1);
		step(0.1f);
		assertEquals(Touchable.enabled, bt.GetActor().getTouchable());
		assertFalse(bt.FindChild("lbTime").isVisible());
		List<Integer> days = new ArrayList<>();
		DailyGift.i.AddEvent(days::add);
		GDX.SetPrefString("daily_date", "");
		GDX.SetPrefInteger("daily_day", 6);
		// No saved date after day 6 fires day 7; a second check the same day fires nothing.
		DailyGift.i.Check();
		DailyGift.i.Check();
		GDX.SetPrefString("daily_date", LocalDate.now().minusDays(1).toString());
		// Yesterday's date after day 7 wraps back to day 1.
		DailyGift.i.Check();
		assertEquals(Arrays.asList(7, 1), days);
	}

	@Test
	public void rewardedAdsPayOnlyOnSuccess() {
		start();
		int[] paid = {0};
		int count = GameController.totalRewardedAds;
		app.game.flow.showRewardedAd("a", () -> paid[0]++);
		assertEquals("1 " + (count + 1), paid[0] + " " + pref("total_rewarded_ads"));
		// A failed ad and an unready ad both pay nothing and leave the saved total unchanged; only
		// the unready one shows VideoNotReady.
		ads.rewardedSuccess = false;
		app.game.flow.showRewardedAd("a", () -> paid[0]++);
		ads.rewardedReady = false;
		app.game.flow.showRewardedAd("a", () -> paid[0]++);
		assertEquals("1 " + (count + 1), paid[0] + " " + GameController.totalRewardedAds);
		step(0.3f);
		on("VideoNotReady");
		tap("btOK");
		on("Menu");
	}

	@Test
	public void replayingAnOlderLevelLeavesTheProgress() {
		GDX.SetPrefInteger("latestLevel", 8);
		start();
		play(5);
		// Clearing the board and waiting 3 s wins level 5, but latestLevel stays at 8.
		clear();
		step(3);
		on("Win");
		assertEquals(8, pref("latestLevel"));
	}
}

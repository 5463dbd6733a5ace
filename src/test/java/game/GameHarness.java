package game;

import static org.junit.Assert.*;

import CalmeVo.*;
import CalmeVo.Screens.*;
import Extend.Util.XItem;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import game.tiles.Tile;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.List;
import platform.*;

/** One headless libGDX app per JVM with a GL that draws nothing; the game is started and played as a player would. */
class GameHarness {
	static GameApp app;
	static DesktopPlatform ads;
	/** What the game told the platform (the stand-in prints each call). */
	static final StringBuilder out = new StringBuilder();

	static {
		HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
		c.updatesPerSecond = -1;
		try { // saved state in a fresh folder, named relative to the home folder as the backend wants
			Path dir = Files.createTempDirectory(Path.of("target").toAbsolutePath(), "prefs");
			dir.toFile().deleteOnExit();
			new File(dir.toFile(), "tile-match").deleteOnExit();
			c.preferencesDirectory = Path.of(System.getProperty("user.home")).toAbsolutePath().relativize(dir).toString();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		new HeadlessApplication(new ApplicationAdapter() {}, c);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
			String n = m.getName();
			if (n.matches("glGet(Shader|Program)iv") && ((int) a[1] == 0x8B81 || (int) a[1] == 0x8B82)) ((IntBuffer) a[2]).put(0, 1);
			Class<?> r = m.getReturnType();
			return r == int.class ? (n.equals("glGetError") ? 0 : 1) : r == String.class ? "" : r == boolean.class ? false : null;
		});
		System.setOut(new PrintStream(new OutputStream() { public void write(int b) { out.append((char) b); } }, true));
	}

	/** No saved state but today's daily gift taken, no screen open, ads that work, no remote values, English. */
	static void reset() {
		Gdx.app.getPreferences("tile-match").clear();
		GDX.SetPrefString("daily_date", LocalDate.now().toString());
		while (BaseScreen.GetLatest() != null) top().Hide();
		System.getProperties().keySet().removeIf(k -> k.toString().matches("levelNode.*|numOfType_.*|dropPuzzle_percent"));
		System.setProperty("lang", "en_US");
		Platform.instance = Platform.sdk = ads = new DesktopPlatform();
		out.setLength(0);
	}

	static void start() {
		app = new GameApp();
		app.create();
		step(0.5f);
	}

	static void boot(int latestLevel) {
		reset();
		GDX.SetPrefInteger("latestLevel", latestLevel);
		start();
	}

	/** Lets time pass, then draws a frame. */
	static void step(float seconds) {
		for (float t = 0; t < seconds; t += 1 / 30f) Scene.stage.act(1 / 30f);
		Scene.stage.draw();
	}

	static Screen top() { return (Screen) BaseScreen.GetLatest(); }

	static void on(String screen) { assertEquals(screen, top().name); }

	static boolean seen(String name) { return top().FindActor(name).isVisible(); }

	static void tap(String name) { assertTrue(name, tap(top().FindActor(name))); }

	/** A tap at the actor's centre on whatever a player would hit there; true when that is the actor or in it. */
	static boolean tap(Actor a) {
		Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		Actor hit = Scene.stage.hit(c.x, c.y, true);
		if (hit == null) return false;
		for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent e = new InputEvent();
			e.setType(type);
			e.setStageX(c.x);
			e.setStageY(c.y);
			e.setTouchFocus(false);
			hit.fire(e);
		}
		step(0.5f);
		return hit.isDescendantOf(a);
	}

	/** From the menu through the level list into a level, kept at three types. */
	static void play(int level) {
		System.setProperty("numOfType_" + level, "3");
		tap("btPlay");
		assertTrue(tap(top().FindITable("table").children.get(level - 1).GetActor()));
		step(1);
	}

	/** Level 1 as the remote value levelNode1: one layer of these rows of types, all free, so many hidden. */
	static void custom(int hidden, String... rows) {
		System.setProperty("levelNode1", "{level:1,width:" + rows[0].split(",").length + ",height:" + rows.length
				+ ",numberOfType:9,layerData:[\"" + String.join(",", rows) + "\"],types:[{id:51,amount:" + hidden + "}]}");
	}

	static List<Tile> tray() { return app.game.board.resolver.tray.slots; }

	static int held(int type) {
		List<Tile> l = app.game.board.resolver.tray.slotsByType.get(type);
		return l == null ? 0 : l.size();
	}

	/** Taps a free tile, of the type the tray holds most of; false when none is free. */
	static boolean pick() {
		Tile best = null;
		for (Tile t : app.game.board.model.tiles) if (t.selected && (best == null || held(t.type) > held(best.type))) best = t;
		if (best != null) assertTrue(tap(app.game.board.tileViews.get(best)));
		return best != null;
	}

	/** Plays the board empty. */
	static void clear() {
		for (int i = 0; i < 200 && pick(); i++);
		step(1.5f);
	}

	/** Taps a free tile of each type given, in turn. */
	static void take(int... types) {
		for (int k : types) {
			Tile t = null;
			for (Tile f : app.game.board.model.tilesOfType(k)) if (f.selected) t = f;
			assertTrue(tap(app.game.board.tileViews.get(t)));
		}
		step(0.5f);
	}

	static int value(String item) { return XItem.Get(item).value; }

	static int pref(String key) { return GDX.GetPrefInteger(key, -1); }

	static String text(Actor label) { return ((Label) label).getText().toString(); }

	/** The file an image's texture was read from. */
	static String file(Actor image) { return file(((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion()); }

	static String file(TextureRegion r) { return ((FileTextureData) r.getTexture().getTextureData()).getFileHandle().path(); }

	static void told(String... calls) { for (String s : calls) assertTrue(s, out.toString().contains(s)); }

	static <T extends Comparable<T>> List<T> sorted(List<T> list) {
		list.sort(null);
		return list;
	}
}

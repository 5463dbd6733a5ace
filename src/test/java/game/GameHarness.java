package game;

import static org.junit.Assert.assertTrue;

import CalmeVo.GDX;
import CalmeVo.Scene;
import CalmeVo.Screens.BaseScreen;
import CalmeVo.Screens.Screen;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import game.tiles.Tile;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import platform.DesktopPlatform;
import platform.Platform;

/** One headless libGDX app per JVM, a GL that draws nothing, and the game started and played as a player would. */
public class GameHarness {
	public static GameApp app;
	public static DesktopPlatform ads;
	/** What the game told the platform (the stand-in prints each call). */
	public static final StringBuilder out = new StringBuilder();

	static {
		HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
		c.updatesPerSecond = -1;
		try { // saved state in a fresh folder, given relative to the home folder as the backend wants it
			Path dir = Files.createTempDirectory(Path.of("target").toAbsolutePath(), "prefs");
			c.preferencesDirectory = Path.of(System.getProperty("user.home")).toAbsolutePath().relativize(dir).toString();
		} catch (Exception e) { throw new RuntimeException(e); }
		new HeadlessApplication(new ApplicationAdapter() {}, c);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
			String n = m.getName();
			if (n.matches("glGet(Shader|Program)iv") && ((int) a[1] == 0x8B81 || (int) a[1] == 0x8B82)) ((IntBuffer) a[2]).put(0, 1);
			Class<?> r = m.getReturnType();
			return r == int.class ? (n.equals("glGetError") ? 0 : 1) : r == String.class ? "" : r == boolean.class ? false : null;
		});
		System.setOut(new PrintStream(new OutputStream() { public void write(int b) { out.append((char) b); } }, true));
	}

	/** Empty saved state but for today's daily gift taken, no screen open, ads that work, remote values unset. */
	public static void reset() {
		Gdx.app.getPreferences("tile-match").clear();
		GDX.SetPrefString("daily_date", LocalDate.now().toString());
		while (BaseScreen.GetLatest() != null) top().Hide();
		System.getProperties().keySet().removeIf(k -> k.toString().matches("lang|levelNode.*|numOfType_.*|dropPuzzle_percent"));
		System.setProperty("lang", "en_US");
		Platform.instance = Platform.sdk = ads = new DesktopPlatform();
		out.setLength(0);
	}

	public static void start() { app = new GameApp(); app.create(); step(0.5f); }

	public static void boot(int latestLevel) { reset(); GDX.SetPrefInteger("latestLevel", latestLevel); start(); }

	/** Lets time pass, then draws a frame. */
	public static void step(float seconds) {
		for (float t = 0; t < seconds; t += 1 / 30f) Scene.stage.act(1 / 30f);
		Scene.stage.draw();
	}

	public static Screen top() { return (Screen) BaseScreen.GetLatest(); }

	public static void tap(String name) { assertTrue(name, tap(top().FindActor(name))); }

	/** A tap at the actor's centre on whatever a player would hit there; true when that is the actor or inside it. */
	public static boolean tap(Actor a) {
		Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		Actor hit = Scene.stage.hit(c.x, c.y, true);
		if (hit == null) return false;
		for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent e = new InputEvent();
			e.setType(type);
			e.setStage(Scene.stage);
			e.setStageX(c.x);
			e.setStageY(c.y);
			e.setTouchFocus(false);
			hit.fire(e);
		}
		step(0.3f);
		return hit.isDescendantOf(a);
	}

	/** From the menu through the level list into a level (with the level's own three types). */
	public static void play(int level) {
		System.setProperty("numOfType_" + level, "3");
		tap("btPlay");
		assertTrue(tap(top().FindITable("table").children.get(level - 1).GetActor()));
		step(1);
	}

	public static List<Tile> tray() { return app.game.board.resolver.board.slots; }

	public static int held(int type) {
		List<Tile> l = app.game.board.resolver.board.slotsByType.get(type);
		return l == null ? 0 : l.size();
	}

	/** Taps a free tile, of the type the tray holds most of; false when no tile is free. */
	public static boolean pick() {
		Tile best = null;
		for (Tile t : app.game.board.model.tiles) if (t.selected && (best == null || held(t.type) > held(best.type))) best = t;
		if (best != null) assertTrue(tap(app.game.board.tileViews.get(best)));
		return best != null;
	}

	/** Plays the board empty. */
	public static void clear() {
		for (int i = 0; i < 200 && pick(); i++);
		step(1.5f);
	}
}

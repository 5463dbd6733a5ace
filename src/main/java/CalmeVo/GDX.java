/*
 * Holds small callback interfaces used across the game, typed getters and setters over one lazily
 * opened preferences store, and a reader for bundled JSON text files.
 */
package CalmeVo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Small functional types, saved preferences and bundled text files. */
public class GDX {
    public interface Runnable<T> { void Run(T t); }
    public interface Runnable2<A, B> { void Run(A a, B b); }
    public interface Func<R> { R Run(); }
    public interface Func1<R, T> { R Run(T t); }

    private static Preferences prefs;

    private static Preferences Prefs() {
        // The store is opened on first access, so Gdx.app must be set up before any preference
        // call.
        if (prefs == null) prefs = Gdx.app.getPreferences("tile-match");
        return prefs;
    }

    public static int GetPrefInteger(String key, int def) { return Prefs().getInteger(key, def); }
    /**
     * Each setter flushes at once, so every value is persisted on its own, and a run of writes
     * costs one flush per value.
     */
    public static void SetPrefInteger(String key, int value) { Prefs().putInteger(key, value).flush(); }
    public static boolean GetPrefBoolean(String key, boolean def) { return Prefs().getBoolean(key, def); }
    public static void SetPrefBoolean(String key, boolean value) { Prefs().putBoolean(key, value).flush(); }
    public static long GetPrefLong(String key, long def) { return Prefs().getLong(key, def); }
    public static void SetPrefLong(String key, long value) { Prefs().putLong(key, value).flush(); }
    public static String GetPrefString(String key, String def) { return Prefs().getString(key, def); }
    public static void SetPrefString(String key, String value) { Prefs().putString(key, value).flush(); }

    /** Text of the bundled file data/name.json. */
    public static String GetStringFromName(String name) {
        // The file is read as UTF-8; libGDX throws a runtime exception when the file does not
        // exist.
        return Gdx.files.internal("data/" + name + ".json").readString("UTF-8");
    }
}

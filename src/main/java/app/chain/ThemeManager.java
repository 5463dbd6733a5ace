/*
 * Keeps the nine named themes, the selected theme and the highest unlocked theme index, both saved
 * in preferences. One theme unlocks per 50 levels. Listeners registered under string keys are run
 * on every theme change, after the theme's asset package has been loaded. The instance initializer
 * applies the saved theme when the manager is built.
 */
package app.chain;

import CalmeVo.Assets;
import CalmeVo.GDX;
import CalmeVo.GUIData.IGroup;
import CalmeVo.Screens.Screen;
import CalmeVo.Translate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeManager {
    public final List<String> themeNames = Arrays.asList(
            "default", "fruits", "flower", "travel",
            "food", "farm", "space", "fashion", "sea"
    );
    public int themeId = GDX.GetPrefInteger("themeID", 0);
    public int unlockedTheme = GDX.GetPrefInteger("theme_unlocked", 0);
    /**
     * One listener per key; registering an existing key replaces the old listener.
     */
    public Map<String, GDX.Runnable<Integer>> themeListeners = new HashMap<>();

    {
        // Runs after the field initializers above. No listeners exist yet, so this only loads the
        // saved theme's package and rewrites the preference.
        setTheme(themeId);
    }

    public void addThemeListener(String key, GDX.Runnable<Integer> listener) {
        themeListeners.put(key, listener);
        // Runs at once with the current theme, so new UI starts in sync without waiting for a
        // change.
        listener.Run(themeId);
    }

    /**
     * Level 149 gives 2. If unlockedTheme is 1, it becomes 2, and onUnlock runs once with 2 before
     * the value is saved. Level 49 gives 0, so nothing changes, and jumps report only the highest
     * new theme.
     */
    public void unlockByLevel(int level, GDX.Runnable<Integer> onUnlock) {
        int next = level / 50;
        if (next <= unlockedTheme) return;
        unlockedTheme = next;
        onUnlock.Run(unlockedTheme);
        GDX.SetPrefInteger("theme_unlocked", unlockedTheme);
    }

    public void bindThemeButton(int i, IGroup bt) {
        String name = Translate.i.Get(themeNames.get(i));
        // The threshold shown, i * 50, matches the rule in unlockByLevel.
        bt.FindILabel("lb").SetText(Translate.i.Get("unlock_at") + " " + i * 50);
        // The label is first set to the unlock threshold and replaced by the theme name only when
        // the theme is unlocked.
        bt.RunAction("reset");

        if (i <= unlockedTheme) {
            bt.FindILabel("lb").SetText(name);
            bt.RunAction("unlocked");
        } else {
            bt.RunAction("locked");

        }
        bt.FindIImage("icon").SetTexture("th" + i);

    }

    public void bindThemeBackground(String key, String image, Screen screen) {
        // The listener ignores the id and sets the same texture name each time, relying on
        // setTheme having loaded the new package first.
        addThemeListener(key, (th) -> screen.FindIImage("bg").SetTexture(image));
    }

    public void setTheme(int i) {
        themeId = i;

        // The package loads before any listener runs, so listeners that refresh textures see the
        // new theme's assets; the id is saved last.
        Assets.ForceLoadPackages(null, "theme" + themeId);
        for (GDX.Runnable<Integer> listener : themeListeners.values()) {
            listener.Run(i);
        }
        GDX.SetPrefInteger("themeID", themeId);
    }
}

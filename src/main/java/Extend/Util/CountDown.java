/*
 * SetHHMMSS records a key's duration and binds a button to it. Recheck starts the key's cooldown
 * from now and refreshes every bound button at once. Between calls, each button's own per-frame
 * action polls the seconds left.
 */
package Extend.Util;

import CalmeVo.GDX;
import CalmeVo.GUIData.IGroup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

// Per-key cooldowns whose end time (ms) is saved in prefs ("cd_" + key); a button shows lbTime and is not touchable meanwhile.
public class CountDown {
	public static final CountDown i = new CountDown();
	private final Map<String, Long> durations = new HashMap<>();
	private final Map<IGroup, String> buttons = new WeakHashMap<>();

	public void SetHHMMSS(IGroup button, String key, long seconds) {
		durations.put(key, seconds);
		// put returns the previous key, so a rebound button gets no second action. Because the
		// action looks the key up every frame, it follows the newest binding. It returns false so
		// that it never finishes.
		if (buttons.put(button, key) == null) button.GetActor().addAction(new Action() {
			long shown = -1;
			public boolean act(float delta) {
				long left = Left(buttons.get(button));
				if (left != shown) Refresh(button, shown = left);
				return false;
			}
		});
		Refresh(button, Left(key));
	}

	public void Recheck(String key) {
		GDX.SetPrefLong("cd_" + key, System.currentTimeMillis() + durations.getOrDefault(key, 0L) * 1000);
		buttons.forEach((b, k) -> { if (k.equals(key)) Refresh(b, Left(key)); });
	}

	private long Left(String key) {
		long ms = GDX.GetPrefLong("cd_" + key, 0) - System.currentTimeMillis();
		// Rounds up: 1500 ms left shows as 2 s, so the button reopens only once the time has fully
		// passed.
		return ms <= 0 ? 0 : (ms + 999) / 1000;
	}

	private void Refresh(IGroup button, long left) {
		button.FindChild("lbTime").setVisible(left > 0);
		if (left > 0) button.FindILabel("lbTime").SetText(String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
		button.GetActor().setTouchable(left > 0 ? Touchable.disabled : Touchable.enabled);
	}
}

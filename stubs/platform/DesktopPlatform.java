// Desktop stand-in for the phone's services (ads, analytics, remote config, store rating, locale):
// analytics print one line each, remote values come from system properties (-Dkey=value), ads finish at once.
package platform;

import CalmeVo.GDX;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.Locale;

public class DesktopPlatform extends Platform {
	public boolean rewardedReady = !"false".equals(System.getProperty("ads.ready"));
	public boolean rewardedSuccess = !"false".equals(System.getProperty("ads.success"));

	private static void Log(String s) { System.out.println("[platform] " + s); }

	private static String Json(JsonValue v) { return v.toJson(JsonWriter.OutputType.json); }

	public void TrackEvent(String name, JsonValue data) { Log("track " + name + " " + Json(data)); }
	public void logEvent(String name, JsonValue data) { Log("event " + name + " " + Json(data)); }
	public void setUserProperty(String name, String value) { Log("user " + name + "=" + value); }

	public String getLanguage() {
		Locale l = Locale.getDefault();
		return System.getProperty("lang", l.getLanguage() + "_" + l.getCountry());
	}

	public String getString(String key, String def) { return System.getProperty(key, def); }
	public int getInt(String key, int def) { return Integer.parseInt(System.getProperty(key, "" + def).trim()); }
	public int getRemoteInt(String key, int def) { return getInt(key, def); }

	public void onLevelStart(int level) { Log("level_start " + level); }
	public void onLevelWin(int level) { Log("level_win " + level); }
	public void onLevelFail(int level) { Log("level_fail " + level); }
	public void setReady(boolean ready) { Log("ready " + ready); }
	public void setAdPlacement(String place) { Log("ad_placement " + place); }
	public boolean isRewardedReady() { return rewardedReady; }

	public void showRewarded(GDX.Runnable<Boolean> done) {
		boolean ok = rewardedReady && rewardedSuccess;
		Log("rewarded " + ok);
		done.Run(ok);
	}

	public void showInterstitial() { Log("interstitial"); }
	public void rate() { Log("rate"); }
}

/*
 * Game code reaches these services through the static fields, so a launcher must assign them
 * before any screen tracks an event or asks for an ad; the desktop launcher points both at one
 * object. Every method is abstract, so each platform has to supply the whole set, from analytics
 * and level events to ads and rating.
 */
package platform;

import CalmeVo.GDX;

import com.badlogic.gdx.utils.JsonValue;

// The phone's services (ads, analytics, remote config, store rating, locale); the launcher sets instance and sdk.
public abstract class Platform {
	public static Platform instance, sdk;

	public abstract void TrackEvent(String name, JsonValue data);
	public abstract void logEvent(String name, JsonValue data);
	public abstract void setUserProperty(String name, String value);
	public abstract String getLanguage();
	public abstract String getString(String key, String def);
	public abstract int getInt(String key, int def);
	public abstract int getRemoteInt(String key, int def);
	public abstract void onLevelStart(int level);
	public abstract void onLevelWin(int level);
	public abstract void onLevelFail(int level);
	public abstract void setReady(boolean ready);
	public abstract void setAdPlacement(String place);
	public abstract boolean isRewardedReady();
	public abstract void showRewarded(GDX.Runnable<Boolean> done);
	public abstract void showInterstitial();
	public abstract void rate();
}

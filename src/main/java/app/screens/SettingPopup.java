/*
 * Settings popup: btBack hides it, and taps on "xxx" are counted; from the tenth tap on,
 * onUnlocked runs and the popup hides.
 */
package app.screens;

import CalmeVo.Screens.Popup;

public class SettingPopup extends Popup
{
	public Runnable onUnlocked;
	public int tapCount;

	public SettingPopup()
	{
		super("Setting");
		AddClick("btBack", this::Hide);
		AddClick("xxx", () -> registerTap());
	}

	private void registerTap()
	{
		tapCount++;
		if (tapCount >= 10)
		{
			onUnlocked.run();
			Hide();
		}
	}
}

/*
 * Popup created under the name "Lose", adding nothing to Popup.
 */
package app.screens;

import CalmeVo.Screens.Popup;

public class LosePopup extends Popup
{
	public LosePopup() { super("Lose"); }
}

/*
 * Screen created under the name "Menu", adding nothing to Screen.
 */
package app.screens;

import CalmeVo.Screens.Screen;

public class MenuScreen extends Screen
{
	public MenuScreen() { super("Menu"); }
}

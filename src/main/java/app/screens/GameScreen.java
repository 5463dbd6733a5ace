/*
 * Screen created under the name "Game", adding nothing to Screen.
 */
package app.screens;

import CalmeVo.Screens.Screen;

public class GameScreen extends Screen
{
	public GameScreen() { super("Game"); }
}

package game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import platform.DesktopPlatform;
import platform.Platform;

/** Opens the game in a desktop window, with the desktop stand-in for the phone's services. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Platform.instance = Platform.sdk = new DesktopPlatform();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tile Match");
        config.setWindowedMode(450, 800);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new GameApp(), config);
    }
}

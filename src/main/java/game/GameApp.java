/*
 * Creates a fit-viewport stage in the scene's world size, routes input to it, then sets up audio,
 * layout data and the level screen. Each frame clears to black, advances actors by at most 1/30 s
 * so that a long stall cannot make animations jump, and draws. On resize the viewport is updated
 * with the camera centred.
 */
package game;

import CalmeVo.GAudio;
import CalmeVo.GUIData.GUIData;
import CalmeVo.Scene;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

/** The game's ApplicationListener: sets up the scene, audio and layouts, then runs the game. */
public class GameApp extends ApplicationAdapter {
    public LevelScreen game;

    @Override
    public void create() {
        Scene.stage = new Stage(new FitViewport(Scene.width, Scene.height));
        Gdx.input.setInputProcessor(Scene.stage);
        new GAudio();
        GUIData.i = new GUIData();
        game = new LevelScreen();
    }

    @Override
    public void resize(int width, int height) {
        Scene.stage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        ScreenUtils.clear(0, 0, 0, 1);
        Scene.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        Scene.stage.draw();
    }
}

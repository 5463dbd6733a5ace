/*
 * Wires the level flow together. The constructor restores the highest level reached, hooks
 * GameController callbacks to start and restart levels, builds the game screen and its
 * BoardController, registers items and shows the menu. startLevel loads a level and hands it to
 * the board. The level comes from a platform-stored override when one exists, and otherwise from
 * the bundled list with a loss handicap applied. On a win the board shows the win popup and
 * advances the level. On a fail it counts the loss and offers a heart or a rewarded ad, either of
 * which continues play by returning the tray tiles.
 */
package game;

import Extend.Util.XItem;

import CalmeVo.GAudio;
import CalmeVo.GDX;
import CalmeVo.Json;
import CalmeVo.Translate;

import platform.Platform;

import app.chain.BoardController;
import app.chain.GameController;
import app.chain.PuzzleItems;
import app.screens.GameScreen;
import app.screens.LosePopup;
import app.screens.WinPopup;

import game.tiles.LevelData;
import game.tiles.LevelList;

import java.util.Arrays;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public class LevelScreen {
    public final GameScreen scene;
    public final BoardController board;
    public final GameController flow;
    public int maxLevel = 1;
    public int currentLevel;
    public final LevelList levelStore = new LevelList(GDX.GetStringFromName("levelData"));

    public LevelScreen() {
        initLanguage();

        // Play resumes at the highest saved level, defaulting to 1.
        currentLevel = maxLevel = GDX.GetPrefInteger("latestLevel", 1);

        flow = new GameController();
        flow.startLevel = this::startLevel;
        flow.onDismiss = this::restartLevel;
        flow.currentLevelSupplier = this::currentMaxLevel;
        flow.levelCapSupplier = levelStore::size;
        scene = flow.createGameScreen();
        // The board needs the screen's group, so the screen is created first.
        board = new BoardController(scene.GetIGroup());
        board.onWin = this::onLevelComplete;
        board.onFail = this::onLose;

        Platform.instance.setReady(true);

        // Items bind to buttons on the screen, so this must follow the screen's creation.
        initItems();
        GAudio.i.StartMusic("music");

        flow.createMenuScreen().Show();

        scene.FindIGroup("resolve").FindIChild("btAdd").AddClick(() -> {
            onAddSlot();
        });
    }
    private void useHeartAndContinue(LosePopup p) {
        // Spends one heart, then returns the tray tiles so play continues on the same board.
        XItem.Get("heart").Add(-1);
        p.Hide();
        board.returnTrayTiles();
    }

    private void dismissAndRedoBoard(LosePopup p) {
        p.Hide();
        board.returnTrayTiles();
    }

    private void offerAdContinue(LosePopup p) {
        // The same continue runs as the rewarded ad's callback, with no heart spent.
        flow.showRewardedAd("continueGame", () -> dismissAndRedoBoard(p));
    }

    private void showPanel(WinPopup panel) {
        panel.Show();
        // Input was disabled in onLevelComplete and comes back when the popup shows.
        scene.setTouchable(Touchable.enabled);
    }

    private Integer currentMaxLevel() {
        return maxLevel;
    }

    private void onAddSlot() {
        scene.TrackButton("btAdd");

        flow.showRewardedAd("addSlot", board::addSlot);
    }

    public void initItems() {
        // Khai báo item
        PuzzleItems.initAllPuzzles();
        XItem.InitItem(new XItem("hint", 3));
        XItem.InitItem(new XItem("undo", 3));
        XItem.InitItem(new XItem("shuffle", 3));
        XItem.InitItem(new XItem("heart", 1));

        // Set View
        XItem.Get("hint").SetView(scene.FindIGroup("bot").FindIGroup("btHint"));
        XItem.Get("undo").SetView(scene.FindIGroup("bot").FindIGroup("btUndo"));
        XItem.Get("shuffle").SetView(scene.FindIGroup("bot").FindIGroup("btShuffle"));

        // Custom effect
        XItem.Get("hint").onUse = (Runnable run) -> board.useHint(run);
        XItem.Get("undo").onUse = (Runnable run) -> board.useUndo(run);
        XItem.Get("shuffle").onUse = (Runnable run) -> board.useShuffle(run);

        // Add Actions
        scene.AddClick("btHint", () -> {
            XItem.Get("hint").Use();
        });
        scene.AddClick("btShuffle", () -> {
            XItem.Get("shuffle").Use();
        });
        scene.AddClick("btUndo", () -> {
            XItem.Get("undo").Use();
        });
    }

    public void initLanguage() {
        Translate tr = new Translate();
        String lang = Platform.instance.getLanguage().split("_")[0];
        // Keeps the part before the underscore, so vi_VN gives vi; any code other than en or vi
        // falls back to en.
        if (!Arrays.asList("en", "vi").contains(lang)) {
            lang = "en";
        }
        tr.SetCode(lang);
    }
    public void startLevel(int level) {
        this.currentLevel = level;

        // currentLevel is set just above, so applyLoseHandicap reads the loss count for this
        // level.
        LevelData data = loadLevelState(level);
        data.level = level;
        board.loadLevel(data);

        scene.RunAction("start");

        Platform.instance.onLevelStart(level);
        Platform.instance.logEvent("level_start", data.toFullJson());
        Platform.instance.setUserProperty("last_level", "" + level);
    }

    public void onLose() {
        // Losses are counted per level and feed the handicap the next time the level loads from
        // the list.
        int currentLose = GDX.GetPrefInteger("lose_" + currentLevel, 0);
        GDX.SetPrefInteger("lose_" + currentLevel, currentLose + 1);
        Platform.instance.onLevelFail(currentLevel);

        LosePopup p = flow.createLosePopup();

        p.AddClick("btNext", () -> useHeartAndContinue(p));
        p.AddClick("btNextAd", () -> offerAdContinue(p));

        p.Show();
    }

    public LevelData loadLevelState(int level) {
        String levelDataLoad = Platform.instance.getString("levelNode" + level, "");

        // A stored override is used as it is, without the handicap.
        if (levelDataLoad.equals("")) {
            return applyLoseHandicap(levelStore.getLevel(level));
        } else {
            LevelData data = new LevelData();
            data.loadFromJson(Json.DataToJson(levelDataLoad));
            return data;
        }
    }

    public LevelData applyLoseHandicap(LevelData data) {
        int lose = GDX.GetPrefInteger("lose_" + currentLevel, 0);
        // Every three losses removes one type, never going below 4: 8 types with 7 losses gives 6,
        // and with 15 losses gives 4.
        int reduce_type = data.numberOfType - lose / 3;
        reduce_type = reduce_type <= 4 ? 4 : reduce_type;
        // A platform value for numOfType_ plus the level wins over the computed count, which
        // serves only as the default.
        data.numberOfType = Platform.instance.getInt("numOfType_" + data.level, reduce_type);
        return data;
    }
    public void restartLevel() {
        startLevel(currentLevel);
    }

    public void onLevelComplete() {
        Platform.instance.onLevelWin(currentLevel);

        // Blocks taps during the one second before the win popup appears.
        scene.setTouchable(Touchable.disabled);

        WinPopup panel = flow.createWinPopup(currentLevel, board.getElapsedTime(), board.getScore());
        scene.Run(() -> showPanel(panel), 1.0f);

        // Advanced after the popup is built, so the popup shows the finished level; maxLevel only
        // grows, so replaying level 3 with a max of 7 leaves it at 7.
        currentLevel = currentLevel + 1;
        if (currentLevel > maxLevel) {
            maxLevel = currentLevel;
            GDX.SetPrefInteger("latestLevel", maxLevel);
            Platform.instance.setUserProperty("level_max", "" + maxLevel);
        }
    }
}

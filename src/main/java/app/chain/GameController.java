/*
 * Builds, wires and shows the game's screens and popups: the menu, level select, game, win, lose
 * and pause screens, theme screens, the daily gift, the bonus wheel, gift boxes and puzzles. Every
 * create method sets up click handlers that open the next screen, so control moves from screen to
 * screen through these callbacks. Rewards are granted through XItem, and ads run through
 * Platform.sdk, with ad counts saved in preferences. The screens share currentScreen, giftUnlocked
 * and the ThemeManager. The caller must assign the level suppliers, startLevel and onDismiss
 * before any screen that uses them is opened.
 */
package app.chain;

import Extend.Util.CountDown;
import Extend.Util.DailyGift;
import Extend.Util.WheelScreen;
import Extend.Util.XItem;

import CalmeVo.Actors.Particle;
import CalmeVo.Assets;
import CalmeVo.GDX;
import CalmeVo.GUIData.IChild.IActor;
import CalmeVo.GUIData.IGroup;
import CalmeVo.Screens.Popup;
import CalmeVo.Screens.Screen;
import CalmeVo.Util;

import platform.Platform;

import app.screens.GameScreen;
import app.screens.GiftBoxPopup;
import app.screens.LevelScreen;
import app.screens.LosePopup;
import app.screens.MenuScreen;
import app.screens.PuzzleCollectionScreen;
import app.screens.PuzzlePopup;
import app.screens.SettingPopup;
import app.screens.ThemeScreen;
import app.screens.WinPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class GameController {

    /**
     * Set only by createGameScreen and read by onLevelSelected and playLevel, so the game screen
     * must be created before a level is picked from the level screen.
     */
    public Screen currentScreen;
    /**
     * Given to the win and lose popups as hideDone, so it runs once they finish hiding.
     */
    public Runnable onDismiss;
    /**
     * This supplier and the two fields after it are never assigned in this class; the owner must
     * set them before the level, win or theme-progress flows run.
     */
    public GDX.Func<Integer> levelCapSupplier;
    public GDX.Runnable<Integer> startLevel;
    public GDX.Func<Integer> currentLevelSupplier;
    /**
     * Set true only through the setting popup's onUnlocked. It makes menus created later show the
     * gift button and makes the level screen open at the level cap.
     */
    public boolean giftUnlocked;
    public final ThemeManager themes = new ThemeManager();

    public GameController() {
        // Routes XItem's outItem callback to the booster ad offer; the handler is static, so
        // constructing another controller replaces it.
        XItem.outItem = item -> showBoosterPopup(item);
    }

    /**
     * Loaded from preferences once, when the class is first used. Each record method increments
     * before saving and reporting, so a stored 4 is saved and reported as 5.
     */
    public static int totalRewardedAds = GDX.GetPrefInteger("total_rewarded_ads", 0),
            totalInterstitialAds = GDX.GetPrefInteger("total_interstitial_ads", 0);

    public static void recordInterstitialAd() {
        GDX.SetPrefInteger("total_interstitial_ads", ++totalInterstitialAds);
        Platform.sdk.setUserProperty("total_interstitial_ads", totalInterstitialAds + "");
    }

    public static void recordRewardedAd() {
        GDX.SetPrefInteger("total_rewarded_ads", ++totalRewardedAds);
        Platform.sdk.setUserProperty("total_rewarded_ads", totalRewardedAds + "");
    }

    /**
     * The placement is set before the readiness check, so it is already in place when the ad is
     * shown. The reward runs only when the callback reports success; a failed or skipped ad grants
     * nothing.
     */
    public void showRewardedAd(String place, Runnable reward) {
        Platform.sdk.setAdPlacement(place);

        if (!Platform.sdk.isRewardedReady())
            showVideoNotReady();
        else Platform.sdk.showRewarded(success -> {
            if (success) {
                recordRewardedAd();
                reward.run();
            }
        });
    }

    public final void showVideoNotReady() {
        Popup ads = new Popup("VideoNotReady");
        ads.AddClick("btOK", ads::Hide);
        ads.Show();
    }


    /**
     * The counter goes up on every call, whether or not the SDK actually displayed an ad.
     */
    public final void showInterstitialAd() {
        Platform.sdk.showInterstitial();
        recordInterstitialAd();
    }


    /**
     * May open a theme unlock popup first, then runs the daily gift check.
     */
    public final void showThemeProgress() {
        themes.unlockByLevel(currentLevelSupplier.Run(), this::showUnlockTheme);
        checkDailyGift();
    }

    private void showUnlockTheme(int id) {
        createThemeUnlockPopup(id).Show();
    }


    /**
     * The handler is registered before Check so that a gift found due opens the popup for that
     * day.
     */
    public void checkDailyGift() {
        DailyGift.i.AddEvent(this::showDailyGiftPopup);
        DailyGift.i.Check();
    }

    private void showDailyGiftPopup(int day) {
        createDailyGiftScreen(day).Show();
    }

    /**
     * Days below 7 collect the single reward at day - 1 (day 3 gives undo x3); day 7 and above
     * collect all three last-day rewards. Both lists are rebuilt on each call.
     */
    public Screen createDailyGiftScreen(int day) {
        List<XItem> rewards = Arrays.asList(
                XItem.New("heart", 1),
                XItem.New("hint", 2),
                XItem.New("undo", 3),
                XItem.New("shuffle", 2),
                XItem.New("heart", 2),
                XItem.New("hint", 3)
        );
        List<XItem> lastDayRewards = Arrays.asList(
                XItem.New("heart", 3),
                XItem.New("hint", 3),
                XItem.New("shuffle", 2)
        );

        Screen screen = new Popup("DailyGift");
        screen.RunAction("reset");
        screen.AddClick("btCollect", () -> {
            if (day < 7)
                XItem.CollectItem(rewards.get(day - 1));
            else Util.For(lastDayRewards, XItem::CollectItem);
            screen.FindIActor("day" + day).RunAction("check");
            screen.FindActor("btCollect").setVisible(false);
            // Hiding is delayed by 1f so the day's "check" action can play first.
            screen.Run(screen::Hide, 1f);
        });
        Util.For(1, 6, (i) -> fillDailySlot(rewards, screen, i));
        Util.ForIndex(lastDayRewards, (i) -> fillLastDaySlot(lastDayRewards, screen, i));
        // mark the days up to today, ticking the ones already collected
        Util.For(1, day, (i) -> {
            IActor actor = screen.FindIGroup("day" + i);
            actor.RunAction("on");
            if (i < day) actor.RunAction("checked");
        });
        return screen;
    }

    /**
     * Slot dayN shows rewards[N - 1]; the seventh day's slots are filled separately from their own
     * list.
     */
    private void fillDailySlot(List<XItem> rewards, Screen screen, Integer i) {
        bindRewardItem(rewards.get(i - 1), screen.FindIGroup("day" + i).FindIGroup("item"));
    }

    private void fillLastDaySlot(List<XItem> rewards, Screen screen, Integer i) {
        bindRewardItem(rewards.get(i), screen.FindIGroup("day7").FindIGroup("item" + i));
    }

    /**
     * A value of 5 means the progress box is full. The wheel opens when the level's star count is
     * above 5; otherwise a gift box with no follow-up action is rolled instead.
     */
    private void offerBonusWheel(int next, boolean showWheel) {
        // This fires only when the progress bar reaches its fifth box (see createWinPopup).
        if (next == 5) {
            if (showWheel) createWheelScreen().Show();
            else rollDropPuzzle(()->{});
        }
    }

    /**
     * Returns a new fixed-size list on each call. Callers that add items copy it first (see
     * rollDropPuzzle); shuffling it in place is allowed.
     */
    public final List<XItem> defaultRewardItems() {
        return Arrays.asList(
                XItem.New("heart", 1),
                XItem.New("hint", 1),
                XItem.New("undo", 1),
                XItem.New("shuffle", 1),
                XItem.New("heart", 2),
                XItem.New("hint", 2),
                XItem.New("undo", 2),
                XItem.New("shuffle", 2),
                XItem.New("heart", 3),
                XItem.New("hint", 3),
                XItem.New("undo", 3),
                XItem.New("shuffle", 3)
        );
    }

    private void fillWheelSlot(List<XItem> rewards, WheelScreen wheel, Integer i) {
        bindRewardItem(rewards.get(i), wheel.FindIGroup("wheel").FindIGroup("gift" + i));
    }

    /**
     * The spin button is hidden so the wheel can't be spun twice. The index is drawn inclusively
     * from 0 to size - 1, and the reward is granted only when the spin animation calls back.
     */
    private void spinWheel(WheelScreen wheel, List<XItem> rewards) {
        wheel.FindActor("btSpin").setVisible(false);
        int randomIndex = MathUtils.random(0, rewards.size() - 1);
        wheel.Spin(randomIndex, () -> collectWheelReward(rewards, randomIndex));
    }

    private void collectWheelReward(List<XItem> rewards, int randomIndex) {
        XItem.CollectItem(rewards.get(randomIndex));
        showCollectPopup(rewards.get(randomIndex)).Show();
    }

    public Screen createWheelScreen() {
        List<XItem> rewards = Arrays.asList(
                XItem.New("heart", 1),
                XItem.New("hint", 1),
                XItem.New("undo", 1),
                XItem.New("shuffle", 1),
                XItem.New("hint", 2),
                XItem.New("undo", 2)
        );

        WheelScreen wheel = new WheelScreen(60);
        wheel.FindActor("btClose").setVisible(false);
        Util.ForIndex(rewards, (i) -> fillWheelSlot(rewards, wheel, i));
        wheel.AddClick("btSpin", () -> spinWheel(wheel, rewards));
        return wheel;
    }

    public Screen createGiftBoxPopup(List<XItem> choices, Runnable onCollect) {
        final GiftBoxPopup giftBox = new GiftBoxPopup();
        // The gift box draws each item it reveals through the same binding as other reward slots,
        // so puzzle pieces and boosters display the same way.
        giftBox.onItemCollected = this::bindRewardItem;
        giftBox.showItems(choices, onCollect);
        return giftBox;
    }

    public final void rollDropPuzzle(Runnable after) {
        // Remote percentage, 100 by default, that decides whether puzzle pieces join the pool.
        int chance = Platform.sdk.getRemoteInt("dropPuzzle_percent", 100);

        List<XItem> rewards = new ArrayList<>();
        rewards.addAll(defaultRewardItems());
        // MathUtils.random(1, 100) has 100 outcomes inclusive. A chance of 100 always adds puzzle
        // items, 0 never; a chance of 30 passes on 1 to 30, which is 30%.
        if (MathUtils.random(1, 100) <= chance) {
            rewards.addAll(PuzzleItems.allItems());
        }
        Screen giftBox = createGiftBoxPopup(pickRandomGifts(rewards), after);
        giftBox.Show();
    }

    /**
     * Shuffles the given list in place, so the caller's list is reordered. It then draws a count
     * between 1 and the remote random_gift_size (default 3) and takes the elements at the indices
     * Util.For yields from 1 up to that count.
     */
    public final List<XItem> pickRandomGifts(List<XItem> rewards) {
        Collections.shuffle(rewards);
        List<XItem> pick = new ArrayList<>();
        Util.For(1, MathUtils.random(1, Platform.sdk.getRemoteInt("random_gift_size", 3)), index -> {
            pick.add(rewards.get(index));
        });
        return pick;
    }

    public Screen showCollectPopup(XItem item) {
        Popup popup = new Popup("Collect");
        // The overlay alpha is set to 0.9, making it almost opaque behind the popup.
        popup.GetOverlay().getColor().a = 0.9f;
        popup.AddClick("btCollect", popup::Hide);
        bindRewardItem(item, popup.FindIGroup("gift"));
        return popup;
    }

    public Screen createItemAdScreen(XItem item) {
        Screen popup = new Popup("ItemAd");
        popup.AddClick("btBack", popup::Hide);
        popup.AddClick("btAd", () -> watchAdForItem(popup, item));
        bindRewardItem(item, popup.FindIGroup("item"));
        return popup;
    }

    /**
     * The popup hides before the ad starts. The item is granted and the collect popup shown only
     * if the rewarded ad succeeds.
     */
    private void watchAdForItem(Screen popup, XItem item) {
        popup.Hide();
        showRewardedAd("item_" + item.name, () -> {
            XItem.CollectItem(item);
            showCollectPopup(item).Show();
        });
    }

    /**
     * Builds a new item with a remote-configured amount instead of reusing the passed value: undo
     * defaults to 6, hint to 4 and every other name to 3, so a shuffle offer grants 3.
     */
    private void showBoosterPopup(XItem item) {
        int amount = Platform.sdk.getRemoteInt("item_value", 3);
        if (item.name.equals("undo"))
            amount = Platform.sdk.getRemoteInt("undo_item", 6);
        if (item.name.equals("hint"))
            amount = Platform.sdk.getRemoteInt("hint_item", 4);
        XItem data = XItem.New(item.name, amount);
        Screen ad = createItemAdScreen(data);
        ad.Show();
    }

    /**
     * Puzzle items are bound by bindPuzzleItem and return early. Otherwise heart uses booster_02,
     * hint booster_04 and shuffle booster_05, and any other name, such as undo, falls back to
     * booster_01.
     */
    public final void bindRewardItem(XItem item, IGroup group) {
        if (bindPuzzleItem(item, group)) return;
        String texture = item.name.equals("heart") ? "booster_02" : "booster_01";
        if (item.name.equals("hint")) texture = "booster_04";
        if (item.name.equals("shuffle")) texture = "booster_05";
        group.FindIImage("img").SetTexture(texture);
        group.FindILabel("lbx").ReplaceText(item.value);
    }

    /**
     * For a name such as "puz3_2", the split gives ["3", "2"]. Child "puz2" is made visible and
     * runs action "pick3". Any name containing "puz" is treated this way.
     */
    public final boolean bindPuzzleItem(XItem item, IGroup group) {
        if (!item.name.contains("puz")) return false;
        // puzzle item names are "puz" + piece + "_" + puzzle
        String[] parts = item.name.replace("puz", "").split("_");
        group.FindChild("puz" + parts[1]).setVisible(true);
        group.FindIChild("puz" + parts[1]).RunAction("pick" + parts[0]);
        group.FindILabel("lbx").ReplaceText(item.value);
        return true;
    }

    public Screen createPauseScreen(Screen parent) {
        Screen popup = new Popup("Pause");
        popup.AddClick("btResume", popup::Hide);
        popup.AddClick("btHome", () -> goHome(popup, parent));
        return popup;
    }

    /**
     * Both screens are hidden before the menu is shown, and the interstitial follows the
     * navigation.
     */
    private void goHome(Screen pause, Screen game) {
        pause.Hide();
        game.Hide();
        createMenuScreen().Show();
        showInterstitialAd();
    }

    public GameScreen createGameScreen() {
        GameScreen game = new GameScreen();

        // addThemeListener runs this at once, so the background and particle sprites are set on
        // creation and again on every theme change. The "game" key replaces any earlier game
        // screen's listener, so only the newest game screen is updated.
        themes.addThemeListener("game", theme -> {
            game.FindIGroup("bg").RefreshContent();
            Particle particle = (Particle) game.FindActor("eff");
            Util.For(0, 2, index -> particle.GetEmitter(index).setSprites(Array.with(
                    new Sprite(Assets.GetTexture("decor_1")),
                    new Sprite(Assets.GetTexture("decor_2")),
                    new Sprite(Assets.GetTexture("decor_3"))
            )));

        });
        // Later flows such as the level select re-show and read from this
        // screen, so it must be created first.
        currentScreen = game; // game screen for callback

        game.AddClick("btPause", () -> showPausePopup(game));
        CountDown.i.SetHHMMSS(game.FindIGroup("btGift"), "gift", 28800);
        game.AddClick("btGift", () -> onGiftClicked());

        game.AddClick("btHeart", () -> onHeartClicked());
        return game;
    }

    /**
     * Box and star values come from the level number. Level 13 gives box 2 and star 3, so there is
     * no wheel. Level 10 gives box 4 and star 10, so showWheel is true, and if it is the current
     * level, next becomes 5 and the wheel opens. Level 15 gives box 4 and star 5, so a full box
     * rolls a gift box instead.
     */
    public WinPopup createWinPopup(int levelId, int time, int score) {
        WinPopup win = new WinPopup(levelId, time, score);
        win.AddClick("btNext", () -> onLevelNext(win));

        int box = levelId % 5;
        if (box == 0) box = 5;
        box--;
        int star = (levelId % 10);
        if (star == 0) star = 10;
        boolean showWheel = star > 5;
        if (showWheel) win.FindIGroup("proBox").RunAction("spin");
        int next = box;
        int current = currentLevelSupplier.Run();
        // Replaying an older level shows the bar without advancing it.
        if (levelId == current) next += 1;
        // "show2" marks a full progress bar; every other value uses "show1".
        win.FindIGroup("btNext").RunAction("show" + (next == 5 ? 2 : 1));
        // An effectively-final copy so the lambda can capture it.
        int finalNext = next;
        win.showResult(box, next, () -> offerBonusWheel(finalNext, showWheel));
        // Theme unlocks and the daily gift are checked after a delay of 1, once the result has
        // been shown.
        win.Run(() -> showThemeProgress(), 1);
        return win;
    }

    /**
     * onDismiss runs when hiding finishes, and the interstitial is requested right after Hide is
     * called.
     */
    private void onLevelNext(WinPopup win) {
        win.hideDone = onDismiss;
        win.Hide();
        showInterstitialAd();
    }


    private void showPausePopup(GameScreen game) {
        Screen pause = createPauseScreen(game);
        pause.Show();
    }


    public Screen createLevelScreen() {
        int level = currentLevelSupplier.Run();
        // With the gift unlocked, the screen opens at the level cap instead of the current level.
        if (giftUnlocked) level = levelCapSupplier.Run();
        LevelScreen levels = new LevelScreen(level, levelCapSupplier.Run());
        levels.AddClick("btBack", () -> returnToMenu(levels));
        levels.onLevelSelected = (id) -> onLevelSelected(levels, id);
        return levels;
    }

    private void returnToMenu(LevelScreen levels) {
        levels.Hide();
        createMenuScreen().Show();
    }

    private void onLevelSelected(LevelScreen levels, Integer id) {
        // The level start and the re-show of the game screen run only after this screen has
        // finished hiding.
        levels.hideDone = () -> {
            playLevel(id);
        };
        levels.Hide();
        // The heart countdown is bound to the game screen's heart button each time a level is
        // chosen.
        CountDown.i.SetHHMMSS(currentScreen.FindIGroup("btHeart"), "gift_heart", 28800);

    }

    private void playLevel(Integer id) {
        startLevel.Run(id);
        currentScreen.Show();
    }

    /**
     * A player with hearts sees btNext with the heart count; with zero or fewer hearts, only the
     * ad button is shown.
     */
    public LosePopup createLosePopup() {
        LosePopup lose = new LosePopup();
        lose.AddClick("btReplay", () -> restartAfterAd(lose));
        lose.FindIGroup("btNext").FindILabel("lbx").ReplaceText(XItem.Get("heart").value);
        lose.FindActor("btNext").setVisible(XItem.Get("heart").value > 0);
        lose.FindActor("btNextAd").setVisible(XItem.Get("heart").value <= 0);
        lose.FindIGroup("btNext").FindILabel("lbx").SetText(XItem.Get("heart").value);
        return lose;
    }

    private void restartAfterAd(LosePopup lose) {
        lose.hideDone = onDismiss;
        lose.Hide();
        showInterstitialAd();
    }

    public Screen createMenuScreen() {
        MenuScreen menu = new MenuScreen();

        menu.AddClick("btPlay", () -> onPlayClicked(menu));
        menu.AddClick("btSetting", () -> onSettingClicked());
        menu.AddClick("btTheme", () -> onThemeClicked());
        menu.AddClick("btRate", () -> Platform.sdk.rate());
        menu.AddClick("btGift", () -> showRandomGift());
        // Visibility is read once at creation, so unlocking the gift affects only menus built
        // afterwards.
        menu.FindActor("btGift").setVisible(giftUnlocked);

        IGroup btPuzzle = menu.FindIGroup("btPuzzle");
        btPuzzle.AddClick(() -> onPuzzleClicked(menu, btPuzzle));
        // The dot is refreshed again when the puzzle collection closes (see onPuzzleClicked).
        btPuzzle.FindChild("dot").setVisible(PuzzleItems.anyPuzzleAvailable());

        CountDown.i.SetHHMMSS(menu.FindIGroup("btHeart"), "gift_heart", 28800);
        menu.AddClick("btHeart", () -> onHeartButton());

        themes.bindThemeBackground("menu", "bg", menu);
        // Runs each time the menu finishes showing, so theme unlocks and the daily gift are
        // checked on every return to the menu.
        menu.showDone = () -> showThemeProgress();
        return menu;
    }

    /**
     * The parameter shadows the onDismiss field; this callback is the one passed in, not the
     * field.
     */
    public final Screen createPuzzleCollectionScreen(Runnable onDismiss) {
        final PuzzleCollectionScreen puzzles = new PuzzleCollectionScreen();
        puzzles.onPuzzleSelected = (puzzle) -> showPuzzleThenRun(onDismiss, puzzle);
        return puzzles;
    }

    private void showPuzzleThenRun(Runnable after, Integer puzzle) {
        Screen puzzlePopup = createPuzzlePopup(puzzle);
        puzzlePopup.Show();
        // This runs right after the puzzle popup is shown, not when it closes.
        after.run();
    }

    private void onPuzzleClicked(MenuScreen menu, IGroup btPuzzle) {
        menu.TrackButton("btPuzzle");
        Screen puzzles = createPuzzleCollectionScreen(() ->
                btPuzzle.FindChild("dot").setVisible(PuzzleItems.anyPuzzleAvailable()));
        puzzles.Show();
    }

    private void enableGift() {
        giftUnlocked = true;
    }

    private void onGiftClicked() {
        // The gift countdown is rechecked only after the gift box runs its completion callback.
        rollDropPuzzle(() -> CountDown.i.Recheck("gift"));
    }

    /**
     * Grants one heart at once and rechecks the countdown; onHeartButton does the same for the
     * menu's button.
     */
    private void onHeartClicked() {
        CountDown.i.Recheck("gift_heart");
        XItem.Get("heart").Add(1);
        showCollectPopup(XItem.New("heart", 1)).Show();
    }

    private void onHeartButton() {
        CountDown.i.Recheck("gift_heart");
        XItem.Get("heart").Add(1);
        showCollectPopup(XItem.New("heart", 1)).Show();
    }

    private void onSettingClicked() {
        Screen setting = createSettingPopup();
        setting.Show();
    }

    private void onThemeClicked() {
        Screen theme = createThemeScreen();
        theme.Show();
    }

    private void onPlayClicked(MenuScreen menu) {
        menu.Hide();
        Screen levels = createLevelScreen();
        levels.Show();
    }


    public Screen createSettingPopup() {
        SettingPopup setting = new SettingPopup();
        setting.onUnlocked = () -> enableGift();
        setting.AddClick("rate", () -> Platform.sdk.rate());
        return setting;
    }


    public final void showRandomGift() {

        // Offers one random item drawn from puzzle 1's pieces; there is no follow-up action after
        // collecting it.
        Screen giftBox = createGiftBoxPopup(
                Arrays.asList(Util.Random(PuzzleItems.itemsForPuzzle(1))),
                () -> {
                });
        giftBox.Show();
    }

    public final void showRewardPoolGift() {
        Screen giftBox = createGiftBoxPopup(pickRandomGifts(defaultRewardItems()),
                () -> {
                });
        giftBox.Show();
    }

    public Screen createThemeScreen() {
        ThemeScreen theme = new ThemeScreen(themes.unlockedTheme);
        // The "theme" key is replaced each time this screen is built, so only the newest theme
        // screen refreshes its background.
        themes.addThemeListener("theme", id -> {
            theme.FindIGroup("bg").RefreshContent();
        });

        theme.onSelected = themes::setTheme;

        theme.onItemReady = themes::bindThemeButton;
        theme.populate(themes.themeNames);
        theme.selectTheme(themes.themeId);
        theme.scrollTo(themes.themeId);

        return theme;
    }

    public Screen createThemeUnlockPopup(int theme) {
        // Clamped to 8, the last index of the nine theme names, so an unlock computed from a high
        // level still maps to an existing theme.
        theme = Math.min(theme, 8);

        Popup popup = new Popup("UnlockTheme");
        popup.GetOverlay().getColor().a = 0.9f;
        themes.bindThemeButton(theme, popup.FindIGroup("bt0"));
        int finalTheme = theme;
        popup.AddClick("btSet", () -> applyThemeAndHide(popup, finalTheme));
        return popup;
    }

    /**
     * Hides the popup before switching, so the asset reload and listener updates run after Hide is
     * called.
     */
    private void applyThemeAndHide(Popup popup, int theme) {
        popup.Hide();
        themes.setTheme(theme);
    }

    public final Screen createPuzzlePopup(int puzzle) {
        PuzzlePopup puzzlePopup = new PuzzlePopup(puzzle);
        // Solving a puzzle opens a gift box drawn from the default reward pool.
        puzzlePopup.onSolved = () -> showRewardPoolGift();
        return puzzlePopup;
    }

}

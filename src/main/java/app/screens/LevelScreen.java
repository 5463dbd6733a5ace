package app.screens;

import CalmeVo.GDX;
import CalmeVo.GUIData.IGroup;
import CalmeVo.GUIData.IScrollPane;
import CalmeVo.Screens.Screen;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class LevelScreen extends Screen
{
	public GDX.Runnable<Integer> onLevelSelected;

	public int maxLevel;
	public Actor scrollTarget;

	public LevelScreen(int currentLevel, int levelCount)
	{
		super("Level");

		// At most 30 levels past the current one are listed: current 5 and 50 levels give 35.
		int max = levelCount - currentLevel > 30 ? currentLevel + 30 : levelCount;
		// Never fewer rows than currentLevel, even when levelCount is lower.
		max = Math.max(currentLevel, max);

		maxLevel = currentLevel;

		FindITable("table").CloneChild(max, (i, item) -> populateLevel(i, item));

		IScrollPane scrollPane = (IScrollPane) FindIActor("scroll");
		// Scrolls after 0.1 s; scrollTarget is set while the rows are being built.
		Run(() -> scrollToTarget(scrollPane), 0.1f);
	}

	private void scrollToTarget(IScrollPane scrollPane)
	{
		scrollPane.ScrollTo(scrollTarget);
	}

	public final void populateLevel(int index, IGroup item)
	{
		int level = index + 1;

		item.FindILabel("lb").SetText(level);

		item.RunAction(level <= maxLevel ? "unlocked" : "locked");

		// Only unlocked levels are tappable
		if(level <= maxLevel)
			item.AddClick(() -> onLevelTap(level));

		// Track the last unlocked level actor for scroll-to
		if(level == maxLevel)
			scrollTarget = item.GetActor();
	}

	private void onLevelTap(int level)
	{
		TrackButton("btLevel_" + level);
		onLevelSelected.Run(level);
	}
}

/*
 * Grid of ten puzzle categories, kept in items by category. Each row shows the translated theme
 * name, the icon "pick" plus its index, a bar and count of collected pieces out of 9, and a dot
 * while PuzzleItems reports one available. A tap consumes that availability, reports the category
 * through onPuzzleSelected and hides the dot.
 */
package app.screens;

import CalmeVo.Actors.ProgressBar;
import CalmeVo.GDX;
import CalmeVo.GUIData.IGroup;
import CalmeVo.Screens.Screen;
import CalmeVo.Translate;

import app.chain.PuzzleItems;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuzzleCollectionScreen extends Screen
{
	public static final List<String> THEMES = Arrays.asList("nature", "home", "travel", "fruits", "flower", "farm", "pool", "fashion", "food", "kitchen");

	public GDX.Runnable<Integer> onPuzzleSelected;

	public Map<Integer, IGroup> items = new HashMap<>();

	public PuzzleCollectionScreen()
	{
		super("PuzzleCollection");
		AddClick("btBack", this::Hide);
		// The count of 10 matches THEMES, since populateItem indexes THEMES with the row index.
		FindITable("table").CloneChild(10, (i, item) -> populateItem(i, item));
	}

	public final void populateItem(int category, IGroup item)
	{
		items.put(category, item);

		item.FindILabel("lb").SetText(Translate.i.Get(THEMES.get(category)));

		item.FindIImage("icon").SetTexture("pick" + category);

		int collected = PuzzleItems.countNonEmpty(category);
		ProgressBar bar = (ProgressBar) item.FindIGroup("progress").FindChild("value");
		// The 1f forces float division: 3 pieces give 0.333, where 3 / 9 in integers would be 0.
		bar.SetValue(collected * 1f / 9);

		// Update count label
		item.FindIGroup("progress").FindILabel("lb").SetText(collected + "/9");

		// Tap to open puzzle
		item.AddClick(() -> onPuzzleTap(category, item));

		item.FindChild("dot").setVisible(PuzzleItems.hasAvailable(category));
	}

	private void onPuzzleTap(int category, IGroup item)
	{
		TrackButton("puzzle_" + category);

		PuzzleItems.consumeAvailable(category);
		onPuzzleSelected.Run(category);
		item.FindChild("dot").setVisible(false);
	}
}

/*
 * Theme list. populate clones one row per name; addItem stores each row by index, lets onItemReady
 * fill it, and makes it tappable when the index is within unlockedCount. A tap or selectTheme
 * resets the previously selected row, plays "select" on the new one and reports it through
 * onSelected. scrollTo brings a stored row into view.
 */
package app.screens;

import CalmeVo.GDX;
import CalmeVo.GUIData.IGroup;
import CalmeVo.GUIData.IScrollPane;
import CalmeVo.Screens.Screen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeScreen extends Screen
{
	public GDX.Runnable<Integer> onSelected;
	public GDX.Runnable2<Integer, IGroup> onItemReady;

	public int             selectedIndex;
	public Map<Integer, IGroup> items = new HashMap<>();
	public int             unlockedCount; // themes 0..unlockedCount are enabled

	public ThemeScreen(int unlocked)
	{
		super("Theme");
		unlockedCount = unlocked;

		AddClick("btBack", this::Hide);
	}

	private void onThemeTap(int i)
	{
		TrackButton("btTheme_" + i);
		selectTheme(i);
	}

	public void populate(List<String> names)
	{
		List<IGroup> children = FindITable("table").CloneChild(names.size());

		for(int i = 0; i < children.size(); i++)
		{
			addItem(i, children.get(i));
		}
	}

	public final void addItem(int i, IGroup item)
	{
		items.put(i, item);
		onItemReady.Run(i, item);

		if(i <= unlockedCount)
			item.AddClick(() -> onThemeTap(i));
	}

	public void scrollTo(int index)
	{
		IScrollPane scrollPane = (IScrollPane) FindIActor("scroll");
		scrollPane.ScrollTo(items.get(index).GetActor());
	}

	public void selectTheme(int category)
	{
		// selectedIndex starts at 0, so the first selection resets row 0; the row for the old
		// index must already be in items.
		items.get(selectedIndex).RunAction("reset");
		selectedIndex = category;
		items.get(category).RunAction("select");
		onSelected.Run(selectedIndex);
	}
}

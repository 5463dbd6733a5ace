/*
 * Reward popup. showItems fills the table with one row per item, passing onItemCollected to each
 * row, and arms btOpen. Opening hides btOpen, plays "open", then collects each item and runs the
 * callback inside that per-item step. btCollect hides the popup and plays a sound.
 */
package app.screens;

import Extend.Util.XItem;

import CalmeVo.GAudio;
import CalmeVo.GDX;
import CalmeVo.GUIData.IGroup;
import CalmeVo.Screens.Popup;
import CalmeVo.Util;

import java.util.List;

public class GiftBoxPopup extends Popup
{
	public GDX.Runnable2<XItem, IGroup> onItemCollected;

	public GiftBoxPopup()
	{
		super("GiftBox");

		overlay.getColor().a = 0.9f;
		AddClick("btCollect", () -> onCollectClick());
	}

	private void onCollectClick()
	{
		Hide();
		GAudio.i.PlaySound("key_taken");
	}

	private void openBox(List<XItem> items, Runnable cb)
	{
		FindActor("btOpen").setVisible(false);
		RunAction("open");

		Util.ForIndex(items, i ->
		{
			XItem item = items.get(i);
			XItem.CollectItem(item);

			cb.run();
		});
	}

	public void showItems(List<XItem> items, Runnable cb)
	{
		AddClick("btOpen", () -> openBox(items, cb));

		FindITable("table").CloneChild(items, onItemCollected);
	}
}

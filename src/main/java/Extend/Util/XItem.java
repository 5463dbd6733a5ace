/*
 * Only an item registered through InitItem loads its saved value and writes changes back, since
 * SetValue saves only for the instance held in items. An instance from New just carries an amount,
 * and CollectItem adds it to the registered item of the same name. Each change refreshes the lbx
 * label on every view added with SetView.
 */
package Extend.Util;

import CalmeVo.GDX;
import CalmeVo.GUIData.IGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A countable item (booster, heart, puzzle piece); registered items keep their value in prefs ("item_" + name).
public class XItem {
	private static final Map<String, XItem> items = new HashMap<>();
	public static GDX.Runnable<XItem> outItem;

	public final String name;
	public int value;
	public GDX.Runnable<Runnable> onUse;
	private final List<IGroup> views = new ArrayList<>();

	public XItem(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public static void InitItem(XItem item) {
		item.value = GDX.GetPrefInteger("item_" + item.name, item.value);
		items.put(item.name, item);
	}

	public static XItem Get(String name) { return items.get(name); }

	public static XItem New(String name, int value) { return new XItem(name, value); }

	public static void CollectItem(XItem item) { Get(item.name).Add(item.value); }

	public void SetValue(int v) {
		value = v;
		if (items.get(name) == this) GDX.SetPrefInteger("item_" + name, v);
		for (IGroup g : views) ShowOn(g);
	}

	public void Add(int d) { SetValue(value + d); }

	public void SetView(IGroup button) {
		views.add(button);
		ShowOn(button);
	}

	private void ShowOn(IGroup button) { button.FindILabel("lbx").SetText(value); }

	public void Use() {
		// With stock, onUse receives a callback that takes one away, so the count drops only if
		// the use goes through. With none left, outItem is called instead.
		if (value > 0) onUse.Run(() -> Add(-1));
		else outItem.Run(this);
	}
}

/*
 * Scene group for one block, drawn by its own clone of the "vBlock" template bound to this group.
 * setIcon asks iconProvider for the icon texture and picks a background by category. setGrayed
 * either restores a white tint with no grayness or applies a gray tint with full grayness.
 * popWithDelay plays a sound and particle and sets the icon 0.2 s later. reset spawns a particle,
 * shrinks the block to zero and then detaches it.
 */
package app.widgets;

import Extend.Util.Pools;

import CalmeVo.GAudio;
import CalmeVo.GDX;
import CalmeVo.GUIData.GUIData;
import CalmeVo.GUIData.IGroup;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class BlockView extends Group
{
	public IGroup          view = (IGroup) GUIData.i.Get("vBlock").Clone();
	public List<Runnable>  pendingActions = new ArrayList<>();

	public GDX.Func1<Integer, Integer> iconProvider; // block id -> icon texture name
	public Runnable onComplete;

	public BlockView()
	{
		view.SetActor(this);
		view.SetConnect(null);
		view.Refresh();
	}

	private void removeSelf()
	{
		remove();
	}

	private void applyIcon(int category)
	{
		setIcon(category);
	}

	public void showUnlocked()
	{
		applyColor(Color.WHITE);
		view.FindIImage("icon").SetParam("u_grayness", 0);
	}

	public void reset()
	{
		playRemoveEffect();
		clearListeners();
	}

	public final void playRemoveEffect()
	{
		// Must run while the block still has a parent, since the particle is placed in the parent
		// at this block's center.
		Pools.GetParticle("effect3", 3, getX(Align.center), getY(Align.center), getParent()).Start(true);
		setOrigin(Align.center);
		// Centering the origin makes the block shrink toward its middle, and removal follows the
		// 0.2 s scale.
		addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), Actions.run(() -> removeSelf())));
	}

	public final void updateBackground(int category)
	{
		String bg;
		if(category == 51)
			bg = "bl4";
		else if(category == 50)
			bg = "bl3";
		else
			bg = "bl0";

		view.FindIImage("img").SetTexture(bg);
	}

	public final void applyColor(Color color)
	{
		view.SetColor(color);
	}

	public void setIcon(int category)
	{
		// Concatenating "" turns the provider's Integer into the texture name, so 7 becomes "7".
		view.FindIImage("icon").SetTexture(iconProvider.Run(category) + "");
		updateBackground(category);
	}

	public void setGrayed(boolean unlocked, float grayLevel)
	{
		if(unlocked)
		{
			showUnlocked();
		}
		else
		{
			// grayLevel fills red, green and blue: 0.5 gives a mid gray at full alpha.
			applyColor(new Color(grayLevel, grayLevel, grayLevel, 1));
			view.FindIImage("icon").SetParam("u_grayness", 1);
		}
	}

	public void popWithDelay(int category)
	{
		GAudio.i.PlaySingleSound("bubble");
		Pools.GetParticle("cloudExplosion", 3, getWidth() / 2f, 20, this).Start(true);
		view.Delay(() -> { applyIcon(category); }, 0.2f);
	}
}

/*
 * Win summary. The constructor puts the level into lb1 and sets the time and score labels to count
 * up from 0, with time shown as MM:SS. showResult sets up a box progress bar and queues its
 * animation in showDone. After a 1 s delay, the bar counts from box times 0.2 to next times 0.2
 * over 1 s while the key marker follows its position. Then "done" plays and onDone runs.
 */
package app.screens;

import Extend.Util.TimeUnit;

import CalmeVo.Actions.CountAction;
import CalmeVo.Actors.ProgressBar;
import CalmeVo.GUIData.IAction.ICountAction;
import CalmeVo.Screens.Popup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class WinPopup extends Popup
{
	public WinPopup(int level, int time, int score)
	{
		super("Win");
		FindILabel("lb1").ReplaceText(level);

		ICountAction acTime = FindILabel("lbTime").acList.FindIAction("count", ICountAction.class);
		acTime.Set(0, time);
		acTime.format = f -> TimeUnit.SecondToMMSS(f.longValue());

		ICountAction acScore = FindILabel("lbScore").acList.FindIAction("count", ICountAction.class);
		acScore.Set(0, score);
	}

	public void showResult(int box, int next, Runnable onDone)
	{
		// Progress moves 0.2 per box, so box 3 maps to about 0.6 and box 5 to a full bar.
		float lastPro = box * 0.2f;
		float currentPro = next * 0.2f;

		Actor key = FindIGroup("proBox").FindChild("key");
		ProgressBar pro = (ProgressBar) FindIGroup("proBox").FindChild("value");
		pro.onChange = pos -> key.setX(pos.x, Align.center);
		pro.SetValue(lastPro);

		Action wait = Actions.delay(1f);
		Action ac1 = CountAction.Get(value -> pro.SetValue(value), lastPro, currentPro, 1f);
		Action ac2 = Actions.run(() -> onBarFinished(onDone));

		// The animation is stored, not started: nothing moves until showDone is run.
		showDone = () -> pro.addAction(Actions.sequence(wait, ac1, ac2));
	}

	private void onBarFinished(Runnable cb)
	{
		FindIGroup("proBox").RunAction("done");
		cb.run();
	}
}

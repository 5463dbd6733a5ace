/*
 * Puzzle view for one category. The background and each piece use the texture "pick" plus the
 * category, and a piece plays "open" or "lock" by PuzzleItems.hasItem. The match button shows only
 * with at least 8 collected pieces; tapping it hides the button and runs "match". When "matchDone"
 * fires, the popup hides, onSolved runs and the category is marked picked. A picked category plays
 * "unlocked" at once.
 */
package app.screens;

import CalmeVo.GUIData.IAction.IRunAction;
import CalmeVo.GUIData.IChild.IActor;
import CalmeVo.GUIData.IGroup;
import CalmeVo.Screens.Popup;
import CalmeVo.Util;

import app.chain.PuzzleItems;

public class PuzzlePopup extends Popup
{
	public Runnable onSolved;

	public PuzzlePopup(int category)
	{
		super("Puzzle");

		FindIGroup("puzzle").FindIGroup("back").FindIImage("img").SetTexture("pick" + category);

		Util.For(0, 8, index -> setupPiece(category, index));

		IRunAction.Add("matchDone", act -> onMatchDone(category, act));

		AddClick("btMatch", () -> onMatchClick());

		FindActor("btMatch").setVisible(PuzzleItems.countNonEmpty(category) >= 8);

		AddClick("btClose", this::Hide);

		if(PuzzleItems.isPicked(category))
			RunAction("unlocked");
	}

	private void setupPiece(int category, int i)
	{
		IGroup puzzle = FindIGroup("puzzle");
		IGroup piece = puzzle.FindIGroup("puz" + i);
		updatePiece(category, i, piece);
	}

	private void onMatchDone(int category, IActor action)
	{
		Hide();
		onSolved.run();
		// setPicked comes after onSolved, so the callback still sees the category as unpicked.
		PuzzleItems.setPicked(category);
	}

	private void onMatchClick()
	{
		FindActor("btMatch").setVisible(false);
		RunAction("match");
	}

	public final void updatePiece(int category, int i, IGroup piece)
	{
		piece.FindIImage("img").SetTexture("pick" + category);
		piece.RunAction(PuzzleItems.hasItem(category, i) ? "open" : "lock");
	}
}

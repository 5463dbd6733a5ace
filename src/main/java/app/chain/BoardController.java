/*
 * Drives one board level on screen: loadLevel builds a Board model from LevelData, creates a
 * BlockView per tile inside one Group per layer, fits the board into the "rect" actor and plays a
 * random fly-in. Taps, hints and undo move tiles between the model and the ChainBoard resolver.
 * The resolver looks up tile views and reads the current model through callbacks set in the
 * constructor, and it reports win or stuck back here. tileViews and groupViews map model objects
 * to actors, so layoutBoard must run before any refresh or animation touches a tile. On a win or a
 * fail, the caller's onWin or onFail runs first, then stats are written and a platform event is
 * logged.
 */
package app.chain;

import CalmeVo.Actions.MovePath;
import CalmeVo.GAudio;
import CalmeVo.GUIData.IGroup;
import CalmeVo.Scene;
import CalmeVo.Util;

import com.badlogic.gdx.math.Vector2;

import platform.Platform;

import game.tiles.Board;
import game.tiles.Layer;
import game.tiles.LevelData;
import game.tiles.Tile;
import app.widgets.BlockView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

public class BoardController {
	public IGroup view;
	public Group boardActor;

	public ChainBoard resolver;
	public Runnable onWin;
	public Runnable onFail;
	public Board model;

	/**
	 * Filled by buildLayer for every non-null tile; every lookup elsewhere assumes the tile was
	 * built in the current layout.
	 */
	public Map<Tile, BlockView> tileViews;
	/**
	 * One Group per layer under boardActor; refreshLayer clears and refills it, which also fixes
	 * the draw order inside the layer.
	 */
	public Map<Layer, Group> groupViews;
	public LevelData levelState;
	public final List<Integer> iconIds = new ArrayList<>();

	public BoardController(IGroup view) {
		// Icon ids that resetResolver shuffles each level and iconFor maps through.
		Util.For(1, 24, iconIds::add);

		tileViews = new HashMap<>();
		groupViews = new HashMap<>();

		this.view = view;

		// Lấy board actor và resolver
		boardActor = (Group) view.FindChild("board");

		// These callbacks let the resolver look up tile views, react to each piece and end the
		// level here.
		resolver = new ChainBoard(view.FindIGroup("resolve"));
		resolver.pieceViews = tileViews::get;
		// A method reference rather than the field value, so the resolver sees the new Board each
		// time loadLevel replaces model.
		resolver.pendingSource = this::getModel;
		resolver.onEachPiece = this::refreshTile;
		resolver.onWin = this::completeLevel;
		resolver.onStuck = this::failLevel;
	}
	private Board getModel() { return model; }

	public void loadLevel(LevelData data) {
		// Reset first so the icon mapping is reshuffled before any BlockView asks iconFor for an
		// icon.
		resetResolver();
		levelState = data;

		model = new Board(data);

		layoutBoard();

		// Click
		model.forEachTile(this::bindTileClick);

		// Animate
		int ex = MathUtils.random(1, 4);
		// MathUtils.random(1, 4) includes both ends, so exactly one of the four fly-in styles
		// runs.
		if (ex == 1) model.forEachTile(this::flyFromSides);
		if (ex == 2) model.forEachTile(this::flyFromBottom);
		if (ex == 3) model.forEachTile(this::flyFromTop);
		if (ex == 4) model.forEachTile(this::flyFromBottomAndTop);
	}

	public void layoutBoard() {
		boardActor.clearChildren();

		for (Layer layer : model.layers) buildLayer(layer);

		// Vẽ tile theo thứ tự lưới.
		refreshAllLayers();

		// Cập nhật lại kích thước
		float xMax = 130 * levelState.width, xMin = xMax;
		// Widens the bounds to each tile's edges in boardActor space by adding the layer group's
		// offset; xMin starts at xMax, so only tiles further left lower it.
		for (Tile tile : model.tiles) {
			xMax = Math.max(xMax, tileViews.get(tile).getX(Align.right) + tileViews.get(tile).getParent().getX());
			xMin = Math.min(xMin, tileViews.get(tile).getX() + tileViews.get(tile).getParent().getX());
		}
		// Height comes straight from the grid; only the width is measured from the tiles.
		float yMax = 130 * levelState.height;
		boardActor.setSize(xMax, yMax);
		// Scaled about its centre, so the board stays centred on the rect.
		boardActor.setOrigin(Align.center);

		// Scale, align lại
		Actor rect = view.FindChild("rect");
		float scaleX = rect.getWidth() / xMax;
		float scaleY = rect.getHeight() / yMax;
		// Fits the tighter axis and never enlarges: a 600x900 rect with a 780x1040 board gives
		// 0.77 and 0.87, so 0.77 is used, and a small board stays at 1.
		float scale = Math.min(scaleX, scaleY);
		if (scale > 1) scale = 1;
		boardActor.setScale(scale);
		// Centred on the rect, then shifted left by half of xMin.
		boardActor.setPosition(rect.getX(Align.center) - xMin / 2, rect.getY(Align.center), Align.center);
	}

	public void buildLayer(Layer layer) {
		Group grTmp = new Group();
		boardActor.addActor(grTmp);
		groupViews.put(layer, grTmp);
		// Odd layers sit half a cell (65 of 130) up and to the right of even ones.
		if (layer.index % 2 == 1) grTmp.setPosition(65, 65);

		for (int x = 0; x < model.level.width; x++)
			for (int y = 0; y < model.level.height; y++) {
				// Xét tile
				Tile tile = layer.tileAt(x, y);
				if (tile == null) continue;

				// Views are only created here; refreshLayer adds them to the group and places
				// them.
				BlockView view = new BlockView();
				view.iconProvider = this::iconFor;
				tileViews.put(tile, view);
			}
	}

	public int getScore() {
		return resolver.score;
	}
	public int getElapsedTime() {
		// Truncates the resolver's elapsed time, so 12.9 becomes 12.
		return (int)resolver.elapsed;
	}

	/**
	 * Converts grid to board coordinates at 130 per cell on a copy, so (2, 3) becomes (260, 390)
	 * and the tile's own vector is untouched.
	 */
	public Vector2 scaledPosition(Vector2 p) { return new Vector2(p).scl(130); }

	public void failLevel() {
		// onFail must be set before the resolver can report being stuck; it runs before the stats
		// are written.
		onFail.run();

		JsonValue dataFail = levelState.toLevelJson();
		levelState.stats.writeFailStats(model.tiles.size(), 0, "fullSlot", dataFail);

		Platform.instance.logEvent("level_failed", dataFail);
	}
	public void completeLevel() {
		onWin.run();

		JsonValue dataFinish = levelState.toLevelJson();
		levelState.stats.writeWinStats(getElapsedTime(), 0, getScore(), resolver.maxCombo, dataFinish);

		Platform.instance.logEvent("level_completed", dataFinish);
	}

	public void resetResolver() {
		resolver.reset();
		Collections.shuffle(iconIds);
	}

	// ===== Actions

	public void useHint(Runnable run) {
		// Nothing happens, and run is not called, when the resolver finds no movable tiles or the
		// board is empty.
		List<Tile> tiles = resolver.collectMovable();
		if (tiles == null || tiles.size() <= 0) return;
		if (model.tiles.size() <= 0) return;
		view.GetActor().setTouchable(Touchable.disabled);
		view.Delay(this::unlockInput, 0.6f);
		int i = 0;
		for (Tile tile : tiles) {
			tile.selected = false;
			// Staggers removals 0.2 s apart: three tiles go at 0, 0.2 and 0.4 s, inside the 0.6 s
			// input lock.
			view.Delay(() -> onTileHinted(tile), (i++) * 0.2f);
		}
		GAudio.i.PlaySound("showhint");
		run.run();

		levelState.stats.numHint++;
	}

	public void useUndo(Runnable run) {
		// An empty tray gives null, and the undo then ends without calling run or counting.
		Tile tile = resolver.takeFirst();
		if (tile == null) return;
		run.run();

		animateTileOut(tile);

		levelState.stats.numUndo++;
	}

	public void addSlot() {
		levelState.stats.addSlot++;
		resolver.addExtraSlot();
	}
	public void useShuffle(Runnable run) {
		// Input stays off for 0.6 s, the length of one out-and-back flight in flyTileIn.
		view.GetActor().setTouchable(Touchable.disabled);
		view.Delay(this::unlockBoardInput, 0.6f);

		GAudio.i.PlaySound("makenew");

		// Types change in the model first; each view picks up its new icon halfway through its
		// flight.
		model.shuffleTypes();

		Vector2 pos = view.FindIChild("rect").GetStagePos(Align.center);
		model.forEachTile(tile -> flyTileIn(pos, tile));

		run.run();

		levelState.stats.numShuffle++;
	}
	public void returnTrayTiles() {
		List<Tile> trayTiles = resolver.takeAllPieces();
		// Reversed so the tiles fly back in the opposite order to the one takeAllPieces gave, 0.1
		// s apart.
		Collections.reverse(trayTiles);

		int i = 0;
		for (Tile t : trayTiles) view.Delay(() -> onTileAdded(t), (i++) * 0.1f);

		levelState.stats.videoContinue++;
	}

	// ===== View

	public void refreshAllLayers() {
		for (Layer layer : model.layers) refreshLayer(layer);
	}
	public void refreshLayer(Layer layer) {
		Group grTmp = groupViews.get(layer);
		// Clearing and re-adding moves each view back into this group, which is how a view held by
		// another parent returns to its layer.
		grTmp.clearChildren();

		// Vẽ layer từ trên xuống theo hàng/cột.
		for (int row = levelState.height - 1; row >= 0; row--)
			for (int col = 0; col < levelState.width; col++) {
				// Rows run from the top row down, so tiles in lower rows are added later and drawn
				// over the rows above.
				Tile tile = layer.tileAt(col, row);
				if (tile == null) continue;
				placeTile(tile);
				grTmp.addActor(tileViews.get(tile));
			}
	}

	public void refreshTile(Tile tile) {
		BlockView view = tileViews.get(tile);
		view.showUnlocked();
		// Gives the view the board's current scale; finishPlacement sets it back to 1 once the
		// tile is inside its layer group again.
		view.setScale(boardActor.getScaleX());
		refreshNeighbors(tile);
	}
	public void refreshNeighbors(Tile tile) { for (Tile neighbor : model.neighbors(tile)) placeTile(neighbor); }
	public void placeTile(Tile tile) {
		BlockView blockView = tileViews.get(tile);
		// removed tiles use icon 51
		blockView.setIcon(tile.removed ? 51 : tile.type);
		blockView.setGrayed(tile.selected, tile.scale);

		// Placement is the grid position in layer-group space, aligned bottom-left.
		Vector2 position = scaledPosition(tile.position());
		blockView.setPosition(position.x, position.y);
	}

	/**
	 * Types 1 to 24 map through the shuffled list, so 3 becomes iconIds.get(2); types above 24
	 * pass through unchanged. Types below 1 are not valid.
	 */
	public int iconFor(int type) { return type > 24 ? type : iconIds.get(type - 1); }

	// Animate
	private void moveTile(Tile tile, Vector2 p) {
		tileViews.get(tile).setPosition(p.x, p.y);
	}

	public void bindTileClick(Tile tile) {
		tileViews.get(tile).view.AddClick(() -> onTileSelected(tile));
	}

	// ===== Animate
	public void animateTileOut(Tile tile) {
		BlockView viewTile = tileViews.get(tile);
		// Drops any running tween so the move below starts from where the view is now.
		viewTile.clearActions();

		// Tìm layer
		Layer layer = model.layers.get(tile.layer);

		Vector2 v1 = scaledPosition(tile.position());
		// Converts the tile's slot from its layer group into whatever group holds the view now, so
		// the tween ends over the slot.
		Vector2 v2 = groupViews.get(layer).localToActorCoordinates(viewTile.getParent(), v1);

		GAudio.i.PlaySound("quick1");

		// Moves the view and rescales it to the board scale together in 0.2 s, then hands the tile
		// back to the model.
		viewTile.addAction(
				Actions.sequence(
						Actions.parallel(
								Actions.moveToAligned(v2.x, v2.y, Align.bottomLeft, 0.2f, Interpolation.pow2Out),
								Actions.scaleTo(boardActor.getScaleX(), boardActor.getScaleY(), 0.2f)
						),
						Actions.run(() -> finishPlacement(tile, viewTile, layer))
				)
		);
	}

	private void finishPlacement(Tile tile, BlockView viewTile, Layer layer) {
		model.addTile(tile);
		// The view is back inside the already scaled board, so its own scale returns to 1.
		viewTile.setScale(1);
		// Re-parents the view into its layer group in draw order, then re-places the tiles around
		// it.
		refreshLayer(layer);
		refreshNeighbors(tile);
	}

	public void animateFrom(Tile tile, Vector2 vFrom, float dirAngle, float delay) {
		// Maps the stage-space start point into boardActor space and centres the view on it before
		// the arc.
		Vector2 from = boardActor.stageToLocalCoordinates(vFrom);

		tileViews.get(tile).setOrigin(Align.center);
		tileViews.get(tile).setPosition(from.x, from.y, Align.center);
		arcTileTo(tile, dirAngle, delay);
	}
	public void arcTileTo(Tile tile, float dirAngle, float delay) {
		Vector2 from = Scene.GetPosition(tileViews.get(tile));
		Vector2 to = scaledPosition(tile.position());
		// Waits, follows the arc for 0.4 s, straightens over 0.1 s, then snaps exactly to the
		// target.
		tileViews.get(tile).addAction(
				Actions.sequence(
						Actions.delay(delay),
						MovePath.Arc(from, to, dirAngle, Align.bottomLeft, 0.4f),
						Actions.rotateTo(0.0f, 0.1f),
						Actions.run(() -> moveTile(tile, to))
				)
		);
	}
	public void flyFromSides(Tile tile) {
		Vector2 vFrom = new Vector2(-100, Scene.height / 2);
		// Even layers enter from 100 px left of the screen, odd layers from 100 px past the right
		// edge.
		if (tile.layer % 2 == 1) vFrom.x = Scene.width + 100;
		animateFrom(tile, vFrom, 0.4f, 0.0f);
	}

	// Animate in
	public void flyFromBottom(Tile tile) {
		Vector2 vFrom = new Vector2(Scene.width / 2, -100);
		// A random sign picks which way each tile's arc bends.
		animateFrom(tile, vFrom, MathUtils.random(0, 1) == 0 ? 0.4f : -0.4f, 0.0f);
	}

	public void flyFromTop(Tile tile) {
		Vector2 vFrom = new Vector2(Scene.width / 2, Scene.height + 100);
		animateFrom(tile, vFrom, MathUtils.random(0, 1) == 0 ? 0.4f : -0.4f, 0.0f);
	}

	public void flyFromBottomAndTop(Tile tile) {
		Vector2 vFrom = new Vector2(Scene.width / 2, -100);
		// Even layers rise from below the screen, odd layers drop from above it.
		if (tile.layer % 2 == 1) vFrom.y = Scene.height + 100;
		animateFrom(tile, vFrom, 0.4f, 0.0f);
	}

	private void flyTileIn(Vector2 pos, Tile tile) {
		BlockView view = tileViews.get(tile);
		Vector2 finalPos = scaledPosition(tile.position());

		// Converts the shuffle point into the view's parent space, so the first move gathers every
		// tile there.
		Vector2 vFrom = view.getParent().stageToLocalCoordinates(new Vector2(pos));
		view.addAction(
				Actions.sequence(
						Actions.moveToAligned(vFrom.x, vFrom.y, Align.center, 0.2f, Interpolation.pow2Out),
						Actions.run(() -> {
							// The icon swaps at the gather point, after shuffleTypes has already
							// changed the type.
							view.setIcon(tile.type);
							view.setGrayed(tile.selected, tile.scale);
						}),
						Actions.moveToAligned(finalPos.x, finalPos.y, Align.bottomLeft, 0.4f, Interpolation.pow2Out)
				)
		);
	}
	// Input
	private void unlockInput() {
		view.GetActor().setTouchable(Touchable.enabled);
	}
	private void unlockBoardInput() {
		view.GetActor().setTouchable(Touchable.enabled);
	}

	private void onTileHinted(Tile tile) {
		removeTile(tile);
	}
	private void onTileSelected(Tile tile) {
		// Taps are ignored while resolver.hasMoves() is true, for tiles that isOnLayer rejects,
		// and for tiles not flagged selected.
		if (resolver.hasMoves()) return;
		if (!model.isOnLayer(tile)) return;
		if (!tile.selected) return;

		GAudio.i.PlaySound("select");
		GAudio.i.DoVibrate(50);
		removeTile(tile);
	}
	private void onTileAdded(Tile tile) {
		animateTileOut(tile);
	}

	public void removeTile(Tile tile) {
		// The model drops the tile first, then the view and its neighbours are updated, and only
		// then does the resolver receive the tile.
		model.removeTile(tile);
		refreshTile(tile);
		resolver.addPiece(tile);
	}
}

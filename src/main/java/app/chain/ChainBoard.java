/*
 * Drives a row of tile slots on screen: it places tile views into columns, resolves the matches
 * the tray reports, animates merges and removals, and tracks score and combo. addPiece is the
 * entry point: it adds the tile's view to the main group, inserts the tile into the tray, moves
 * the affected views and asks the tray for a match. It stores a callback on the view that applies
 * that match when the move finishes. applyResult then removes the matched tiles, picks an
 * animation by move kind and checks for a win, a stuck tray and auto-resolution. The tray, the
 * view lookup and the timers advanced by an update component are shared by all of these steps.
 */
package app.chain;

import Extend.Util.Pools;

import CalmeVo.Actors.Particle;
import CalmeVo.Assets;
import CalmeVo.GAudio;
import CalmeVo.GDX;
import CalmeVo.GUIData.IChild.Component;
import CalmeVo.GUIData.IGroup;
import CalmeVo.Scene;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import app.widgets.BlockView;
import game.tiles.Board;
import game.tiles.SlotTray;
import game.tiles.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ChainBoard {

    
    /** X position of each slot. */
    public float[] columnXs;



    public IGroup group;
    public SlotTray tray;



    /**
     * Tiles of a type listed here are removed by animateSwap instead of a plain view reset (see
     * destroyByType).
     */
    public final List<Integer> bonusTypes = Arrays.asList();


    /** Move duration for a newly placed piece. */
    public float firstDelay = 0.3f;
    /** Move duration for pieces shifted along the tray. */
    public float stepDelay  = 0.1f;

    /**
     * Ranges from 1 to 6 and is appended to the destroy sound name.
     */
    public int combo = 1;

    /** Current elapsed game time (sec). */
    public float elapsed;
    /** Idle time since the last destroy. */
    public float idleTime;
    /** A destroy within this many sec of the previous one keeps the combo. */
    public float comboWindow = 3f;

    /**
     * Highest combo reached since the last reset.
     */
    public int maxCombo;


    /**
     * Raised only by updateCombo.
     */
    public int score = 0;

    /** Pending items the player hasn't tapped yet. */
    public GDX.Func<Board> pendingSource;
    /** Called for each extra tile taking part in a merge. */
    public GDX.Runnable<Tile> onEachPiece;

    /**
     * Maps each tile to its view. It is called without a null check, as are pendingSource and
     * onEachPiece, so all three must be set before tiles are added.
     */
    public GDX.Func1<BlockView,Tile> pieceViews;


    /**
     * Both are null-checked before they run, so either may be left unset.
     */
    public Runnable onWin, onStuck;

    public ChainBoard(IGroup group) {
        this.group = group;
        // This component advances the timers every frame. idleTime feeds the combo window and is
        // set back to 0 by each updateCombo.
        group.AddComponent("update",new Component() {
            @Override
            public void Update(float delta) {
                idleTime += delta;
                elapsed  += delta;
            }
        });
    }


    private void applyDelayedMove(SlotTray.Move move) {
        applyResult(move);
    }


    /**
     * Removes the views of all given tiles and then plays one burst in main, sized from the pivot
     * view's width and height up to 1.6 times them.
     */
    private void spawnBurst(List<Tile> tiles, Vector2 vector, Group main, TextureRegion texture, BlockView view) {
        for (Tile t : tiles) {
            pieceViews.Run(t).remove();
        }
        Particle jiao = Pools.GetParticle("jiao", 3, vector.x, vector.y, main);
        jiao.SetSprite(1, texture);
        jiao.SetSize(1, view.getWidth(), view.getWidth() * 1.6f, view.getHeight(), view.getHeight() * 1.6f);
        jiao.Start(true);
    }


    /**
     * destroyPiece already schedules relayoutAll after 0.2 s, so the row is laid out now and again
     * after that delay.
     */
    private void destroyAndRefresh(Tile t) {
        destroyPiece(t);
        relayoutAll();
    }

    public final void selectAll(List<Tile> list) {
        for (Tile t : list) onEachPiece.Run(t);
    }

    public void addExtraSlot() {
        // The button is disabled and switched off, so the extra slot can be added once per game.
        // reset turns the button back on.
        tray.capacity =8;
        group.FindChild("btAdd").setTouchable(Touchable.disabled);
        group.FindIChild("btAdd").RunAction("off");
    }


    /**
     * A view counts as moving while its onComplete is set. placePiece clears it when the final
     * queued move ends.
     */
    public boolean allSettled() {
        for (Tile t : tray.slots) {

            BlockView view = pieceViews.Run(t);
            if (view.onComplete!=null) {
                return false;
            }
        }
        return true;
    }

    /** Extends the combo if the last destroy was within comboWindow, and adds to the score. */
    public final void updateCombo() {
        if (idleTime <= comboWindow) {
            if (++combo > 6) combo = 6;
            // The quicker the destroy, the more it scores. With idleTime 1s and a 3s window, the
            // factor is 0.667, and the compound int assignment truncates the 66.7 to 66.
            float comboFactor = (comboWindow - idleTime) / comboWindow;
            score += 100 * comboFactor;
        } else {
            combo = 1;
            score += 10;
        }

        if (combo > maxCombo) maxCombo = combo;
        idleTime = 0;
    }

    public final void checkNoMoves() {
        // Fires onStuck only when the tray is full, holds no triple and every view has stopped
        // moving. A tray that is still animating is left for a later check.
        if (tray.hasTriple() || !allSettled() || !tray.isFull()) {
            return;
        }
        if (onStuck != null) onStuck.run();
    }


    public void checkWin() {
        // A win needs both an empty tray and no tiles left on the pending board.
        if (tray.isEmpty() && pendingSource.Run().tileCount() <= 0) {
            if (onWin != null) onWin.run();
        }
    }

    public List<Tile> takeAllPieces() {
        List<Tile> newList = new ArrayList<>(tray.slots);
        // The loop walks the copy, not tray.slots, while each tile is removed from the tray.
        for (Tile t : newList) {
            tray.removeSlot(t);
        }
        return newList;
    }


    public void destroyPiece(Tile tDestroy) {
        updateCombo();
        GAudio.i.PlaySound("destroy" + combo);
        pieceViews.Run(tDestroy).reset();
        // The reset view keeps its slot until this delayed relayout moves the remaining views into
        // place.
        group.Delay(this::relayoutAll, 0.2f);
    }


    public void destroyGroup(List<Tile> tiles) {
        updateCombo();
        // The first tile's type decides how the whole group is removed.
        destroyByType(tiles.get(0).type, tiles);
        group.Delay(this::relayoutAll, 0.2f);
    }

    /**
     * Plays a particle on the target tile's view. Any other tiles fly to its centre over 0.2 s and
     * remove their own views on arrival, and after 0.3 s the target itself is destroyed.
     */
    public final void mergeInto(Tile t, List<Tile> tiles) {
        BlockView blockView = pieceViews.Run(t);
        Particle jiao = Pools.GetParticle("jiao", 3, blockView.getWidth() / 2, blockView.getHeight() / 2, blockView);
        jiao.SetSprite(0, Assets.GetTexture("50"));
        jiao.Start(true);

        group.Delay(()->destroyAndRefresh(t), 0.3f);
        if (tiles == null) return;

        Group main = (Group) group.FindChild("main");
        for (Tile tile : tiles) {
            BlockView view = pieceViews.Run(tile);
            // Views not already in main are moved there with their on-screen position kept, so the
            // move coordinates, taken in main's space, line up.
            if (!main.getChildren().contains(view, false)) {
                Scene.AddActorKeepPosition(view, main);
            }
            view.toFront();
            view.addAction(Actions.sequence(Actions.moveToAligned(blockView.getX(Align.center), blockView.getY(Align.center), Align.center, .2f, Interpolation.pow2Out), Actions.run(view::remove)));
        }
    }


    /**
     * Runs only once the pending board is empty, the tray still holds tiles and no view is moving.
     * Then every tile in the tray is cleared at once and the win check runs.
     */
    public final void autoResolve() {
        if (pendingSource.Run().tileCount() > 0 || tray.isEmpty()) {
            return;
        }
        if (!allSettled()) {
            return;
        }
        List<Tile> selected = new ArrayList<>();
        selected.addAll(tray.slots);
        tray.removeTilesOfType(selected);
        tray.removeSlotTiles(selected);
        destroyAll(selected);
        checkWin();
    }

    public final void moveToPivot(List<Tile> selected, List<Tile> extra) {
        // The pivot is the second tile, so selected must hold at least two. When each view
        // arrives, removeIfMismatch drops it or, for the pivot, starts mergeInto with the extra
        // tiles.
        Tile pivot = selected.get(1);
        Actor viewPivot = pieceViews.Run(pivot);
        for (Tile tile : selected) {
            BlockView bv = pieceViews.Run(tile);
            bv.toFront();
            bv.addAction(Actions.sequence(Actions.moveToAligned(viewPivot.getX(Align.center), viewPivot.getY(Align.center), Align.center, .2f, Interpolation.pow2Out), Actions.run(() -> removeIfMismatch(tile, pivot, bv, extra))));
        }
    }

    private void removeIfMismatch(Tile t, Tile pivot, BlockView child, List<Tile> list) {
        if (!t.equals(pivot)) {
            child.remove();
        } else {
            mergeInto(pivot, list);
        }
    }


    public final void destroyByType(int type, List<Tile> tiles) {
        GAudio.i.PlaySingleSound("destroy" + combo);
        if (bonusTypes.contains(type)) {
            animateSwap(tiles);
        } else {
            destroyAll(tiles);
        }
    }

    public final void destroyAll(List<Tile> tiles) {
        for (Tile t : tiles) {
            pieceViews.Run(t).reset();
        }
    }

    /** Moves the first three tiles above the group, then removes them with a burst. */
    public final void animateSwap(List<Tile> tiles) {
        Group main = (Group) group.GetActor();
        // All three views move to one point 1.2 group heights above the pivot's centre. Only the
        // pivot's move ends in spawnBurst, which removes all three.
        Tile pivot = tiles.get(1);
        BlockView pivotView = pieceViews.Run(pivot);
        TextureRegion texture = Assets.GetTexture(pivot.type + "");
        Vector2 position = new Vector2(pivotView.getX(Align.center), pivotView.getY(Align.center));
        position.y += main.getHeight() * 1.2f;
        MoveToAction out  = Actions.moveToAligned(position.x, position.y, Align.center, .2f);
        MoveToAction burst = Actions.moveToAligned(position.x, position.y, Align.center, .2f);
        MoveToAction back  = Actions.moveToAligned(position.x, position.y, Align.center, .2f);
        RunnableAction removeAll = Actions.run(() -> spawnBurst(tiles, position, main, texture, pivotView));
        pieceViews.Run(tiles.get(0)).addAction(out);
        pieceViews.Run(tiles.get(1)).addAction(Actions.sequence(burst, removeAll));
        pieceViews.Run(tiles.get(2)).addAction(back);
    }


    /** View of the tile at the given slot. */
    public final BlockView viewAt(int index) {
        return pieceViews.Run(tray.slotAt(index));
    }




    public List<Tile> collectMovable() {
        Board source = pendingSource.Run();
        return tray.suggestHint(source);
    }

    /** Animates the view into the given slot, then runs its next queued action or its completion callback. */
    public void placePiece(BlockView block, int slot, float delay) {
        // With the origin at bottom-left, scaling back to 1 happens around the corner that moveTo
        // places. The z index follows the slot so later slots draw on top.
        block.setOrigin(Align.bottomLeft);
        block.setZIndex(slot);
        Action m = Actions.moveTo(columnXs[slot], 40, delay, Interpolation.pow2Out);
        Action s = Actions.scaleTo(1, 1, delay);
        Action t = Actions.parallel(m, s);
        Action complete = Actions.run(() -> {
            // Queued moves run first. The function returns after starting one, so onComplete fires
            // only after the last queued move ends.
            if (block.pendingActions.size() > 0) {
                Runnable run1 = block.pendingActions.get(0);
                block.pendingActions.remove(run1);
                run1.run();
                return;
            }

            Runnable onComplete = block.onComplete;
            block.onComplete = null;
            if (onComplete != null) {
                onComplete.run();
            }

        });

        // A view that is still animating gets this move queued instead of started, so its moves
        // play one after another rather than at once.
        if (block.getActions().size > 0) {
            block.pendingActions.add(()->block.addAction(Actions.sequence(t, complete)));
        } else {
            block.addAction(Actions.sequence(t, complete));
        }
    }

    public void applyResult(SlotTray.Move move) {
        // A null move means the tray reported no match, so only the stuck check runs. autoResolve
        // is tried in both cases.
        if (move != null) {
            tray.removeSlotTiles(move.tiles);
            // Kind 0 removes the tiles as a group. Kind 1 merges every other tile, extras
            // included, into the first tile. Kind 2 first gathers the tiles at the second one
            // before merging.
            if (move.kind == 0) destroyGroup(move.tiles);
            if (move.kind == 1) {
                List<Tile> list = new ArrayList<>(move.tiles);
                Tile pivot = list.get(0);
                list.remove(pivot);
                selectAll(move.extraTiles);
                list.addAll(move.extraTiles);
                mergeInto(pivot, list);
                GAudio.i.PlaySound("teleport_in");
            }
            if (move.kind == 2) {

                selectAll(move.extraTiles);
                moveToPivot(move.tiles, move.extraTiles);
                GAudio.i.PlaySound("teleport_in");
            }
            checkWin();
        } else {
            checkNoMoves();
        }
        autoResolve();
    }

    public boolean hasMoves() {
        return tray.isFull();
    }

    public Tile takeFirst() {
        // Returns null when the tray has no such tile, and the tray is then left unchanged.
        Tile tile = tray.lastFreeTile();
        if (tile != null) {
            tray.removeSlot(tile);
        }
        return tile;
    }


    public void addPiece(Tile t) {
        Group main = (Group) group.FindChild("main");
        BlockView view = pieceViews.Run(t);
        Scene.AddActorKeepPosition(view, main);


        // With no tile of this type in the tray, the view goes to the slot index equal to the
        // current count, before the tile is inserted.
        int find = tray.lastIndexOfType(t.type);
        if (find == -1) {
            placePiece(view, tray.slotCount(), firstDelay);
            tray.insertSlot(find, t);
        } else {
            tray.insertSlot(find, t);
            // Inserting at find shifts every later tile, so every view from find onward is moved.
            // The new tile's move uses firstDelay and the shifted ones use stepDelay.
            for(int i = find;i<tray.slotCount();i++){
                float delay = stepDelay;
                if (i == find){
                    delay =firstDelay;
                }
                placePiece(viewAt(i), i, delay);
            }
        }
        SlotTray.Move move = tray.tryMatch(pendingSource.Run());
        if (t.removed) {
            view.popWithDelay(t.type);
        }
        // The callback reads block.onComplete when the move ends, not when it is queued, so
        // setting it after placePiece still takes effect.
        view.onComplete = ()->applyDelayedMove(move);
    }


    /**
     * Moves every view to the column of its current slot, closing gaps left by removed tiles.
     */
    public void relayoutAll() {
        for (int i = 0; i < tray.slotCount(); i++) {
            placePiece(viewAt(i), i, stepDelay);
        }
    }

    /**
     * combo and idleTime are not cleared here, and the tray's current type always supplies 50.
     */
    public void reset() {
        score        = 0;
        elapsed      = 0;
        maxCombo     = 0;
        tray         = new SlotTray();
        tray.currentType = ()->50;
        group.FindChild("main").clear();
        group.FindChild("btAdd").setTouchable(Touchable.enabled);
        group.FindIChild("btAdd").RunAction("on");
        columnXs = new float[8];
        // Eight slots 130 apart, so slot 3 sits at x=390. This matches the capacity of 8 set in
        // addExtraSlot.
        for (int i = 0; i < 8; i++) {
            columnXs[i] = i * 130;
        }
    }
}

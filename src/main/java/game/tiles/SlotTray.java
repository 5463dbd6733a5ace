/*
 * Holds tiles picked from the board in an ordered tray of capacity 7 and groups them by type to
 * find matches. slots keeps display order, while slotsByType holds only tiles not yet consumed:
 * tryMatch takes matched tiles out of their groups but leaves them in slots until removeSlotTiles
 * runs. currentType is supplied from outside and changes how tryMatch resolves.
 */
package game.tiles;

import CalmeVo.GDX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotTray {

	/**
	 * kind 0 is a group of three or more, 2 such a group of the current type whose board tiles
	 * removed alongside are in extraTiles, and 1 a swap of one current-type tile plus another
	 * group, with the board tile taken in extraTiles.
	 */
	public class Move {
		public int kind;
		public List<Tile> tiles;
		public List<Tile> extraTiles;

		public Move(int matchKind, List<Tile> slotTiles, List<Tile> boardTiles) {
			kind = matchKind;
			tiles = slotTiles;
			extraTiles = boardTiles;
		}
	}

	public List<Tile> slots = new ArrayList<>();
	public Map<Integer, List<Tile>> slotsByType = new HashMap<>();
	public int capacity = 7;
	public GDX.Func<Integer> currentType;

	public SlotTray() {

	}

	/**
	 * An index below 0 appends; pairing it with lastIndexOfType keeps same-type tiles together.
	 */
	public void insertSlot(int index, Tile tile) {
		if (!slotsByType.containsKey(tile.type)) {
			slotsByType.put(tile.type, new ArrayList<Tile>());
		}
		slotsByType.get(tile.type).add(tile);
		if (index < 0) {
			slots.add(tile);
		} else {
			slots.add(index, tile);
		}
	}

	/**
	 * A whole group of three or more wins first. Otherwise, with a current-type tile present and
	 * another group of two or more, they form kind 1 and the first board tile of that type is
	 * removed; the board must hold one, since get(0) on an empty list throws. Returns null when
	 * neither applies.
	 */
	public Move tryMatch(Board board) {
		List<Tile> firstMatch = firstTilesOfCount(3);
		if (firstMatch.size() >= 3) {
			int matchType = firstMatch.get(0).type;
			slotsByType.get(matchType).removeAll(firstMatch);
			if (isCurrentType(matchType)) {
				// findTripleType may give -1, which leaves extra empty.
				int type = board.findTripleType();
				List<Tile> extra = board.takeTilesOfType(type, 3);
				for (Tile t : extra) {
					board.removeTile(t);
				}
				return new Move(2, firstMatch, extra);
			} else {
				return new Move(0, firstMatch, null);
			}
		}

		if (hasMatchableType()) {
			Tile swap = slotsByType.get(currentType.Run()).get(0);
			List<Tile> extra = tilesOfFreeType(2);
			if (extra.size() >= 2) {
				slotsByType.get(currentType.Run()).remove(swap);

				int type = extra.get(0).type;
				slotsByType.get(type).removeAll(extra);
				extra.add(0, swap);

				List<Tile> match = new ArrayList<>();

				Tile t = board.tilesOfType(type).get(0);
				match.add(t);
				board.removeTile(t);

				return new Move(1, extra, match);
			}
		}
		return null;
	}

	public boolean isEmpty() {
		return slotCount() <= 0;
	}

	public Tile slotAt(int i) {
		return slots.get(i);
	}

	public final List<Tile> firstTilesOfCount(int count) {
		List<Tile> firstMatch = new ArrayList<>();
		for (List<Tile> group : slotsByType.values()) {
			if (group.size() >= count) {
				firstMatch.addAll(group);
				break;
			}
		}
		return firstMatch;
	}

	public final List<Tile> tilesOfFreeType(int count) {
		List<Tile> free = new ArrayList<>();


		for (int type : slotsByType.keySet()) {
			if (!isCurrentType(type)
					&& slotsByType.get(type).size() >= count) {
				free.addAll(slotsByType.get(type));
				break;
			}
		}

		return free;
	}

	/**
	 * Gives the position just after the last tile of the type, or -1. Example: types [2,5,2,7]
	 * give 3 for type 2, so insertSlot puts the new tile before the 7.
	 */
	public int lastIndexOfType(int type) {
		int res = -1;

		for (int i = 0; i < slots.size(); i++) {
			Tile t = slots.get(i);
			if (t.type == type) {
				res = i + 1;
			}
		}

		return res;
	}

	/**
	 * An empty tray offers three board tiles of a type that has three. Otherwise the largest group
	 * (first found on ties) asks for the rest of a triple, or null when no group has tiles, or the
	 * largest is one tile and at least capacity - 1 slots are used, e.g. 6 of 7.
	 */
	public List<Tile> suggestHint(Board board) {
		if (slots.size() <= 0) {
			return board.takeTilesOfType(board.findTripleType(), 3);
		}
		int inSlot = 0;
		int type = -1;
		for (int t : slotsByType.keySet()) {
			if (slotsByType.get(t).size() > inSlot) {
				inSlot = slotsByType.get(t).size();
				type = t;
			}
		}

		if (inSlot == 1 && slots.size() >= capacity - inSlot
				|| type == -1) {
			return null;
		}

		return board.takeTilesOfType(type, 3 - inSlot);
	}

	/**
	 * Skips slot tiles already consumed by a match, since they are no longer in their group.
	 */
	public Tile lastFreeTile() {
		for (int i = slots.size() - 1; i >= 0; i--) {
			Tile t = slots.get(i);
			if (slotsByType.get(t.type).contains(t)) {
				return t;
			}
		}

		return null;
	}

	public final boolean hasMatchableType() {
		return slotsByType.containsKey(currentType.Run())
				&& slotsByType.get(currentType.Run()).size() > 0;
	}

	public boolean hasTriple() {

		for (List<Tile> group : slotsByType.values()) {
			if (group.size() >= 3) {
				return true;
			}
		}

		return false;
	}

	public boolean isCurrentType(int type) {
		return currentType.Run() == type;
	}

	public boolean isFull() {
		return slots.size() >= capacity;
	}

	public void removeSlot(Tile tile) {
		slots.remove(tile);
		slotsByType.get(tile.type).remove(tile);
	}

	public void removeTilesOfType(List<Tile> tiles) {
		int type = tiles.get(0).type;
		slotsByType.get(type).removeAll(tiles);
	}

	public void removeSlotTiles(List<Tile> tiles) {
		slots.removeAll(tiles);
	}

	public int slotCount() {
		return slots.size();
	}
}

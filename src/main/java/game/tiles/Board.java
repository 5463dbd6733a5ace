/*
 * Builds and maintains a stack of tile layers for a tile-matching board. The constructor loads
 * each layer's grid, gives each type-0 tile a type from a shuffled pool, indexes tiles by type,
 * computes each tile's free flag and depth opacity, then flags some tiles as removed. The flat
 * list tiles, the per-layer grids and tilesByType hold the same tiles and must change together,
 * which addTile and removeTile do before refreshing the tiles beneath. Layer parity decides
 * overlap: a tile is covered by the same cell two layers up, or by a window of four cells one
 * layer up.
 */
package game.tiles;

import CalmeVo.GDX;
import CalmeVo.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Board {

	// properties
	public int tileTotal;
	public LevelData level;
	public List<Tile> tiles = new ArrayList<>();
	/**
	 * Type to tiles on the board; a type may map to an empty list after removals, and tiles only
	 * flagged by markRemoved stay listed.
	 */
	public Map<Integer, List<Tile>> tilesByType = new HashMap<>();
	/**
	 * Position in this list equals each Layer's index and each Tile's layer value, so
	 * layers.get(tile.layer) finds a tile's layer.
	 */
	public List<Layer> layers = new ArrayList<>();

	public Board() {

	}

	public Board(LevelData levelData) {
		level = levelData;
		loadLayers(level.layerData);
		// assignTypes must run before rebuildIndex so tiles are indexed under their final types.
		assignTypes();
		rebuildIndex();
		updateAllStates();
		// Read before markInitialRemoved, which reorders tiles and only flags some of them without
		// taking them out of any list.
		tileTotal = tiles.size();

		markInitialRemoved();

		level.amount = tileTotal;
	}

	private void markRemoved(Integer x) {
		tiles.get(x).removed = true;
	}

	/**
	 * Reassigns the existing types by position after shuffling, so each type keeps its count; the
	 * index is rebuilt because tiles moved between keys, while free flags are unaffected since
	 * they don't depend on type.
	 */
	public void shuffleTypes() {
		List<Integer> types = typeList();
		Collections.shuffle(types);
		for (int i = 0; i < types.size(); i++) {
			tiles.get(i).type = types.get(i);
		}
		rebuildIndex();
	}

	public void removeFromType(Tile tile) {
		if (!tilesByType.containsKey(tile.type))
			return;
		tilesByType.get(tile.type).remove(tile);
	}

	/**
	 * Membership is checked on the tile's layer list; a new tile goes into the grid, the flat list
	 * and the index, and the tiles it covers get fresh states.
	 */
	public void addTile(Tile tile) {
		Layer l = layers.get(tile.layer);
		if (l.tiles.contains(tile))
			return;
		l.addTile(tile);
		tiles.add(tile);
		indexTile(tile);
		updateAround(tile);
	}

	public void indexTile(Tile tile) {
		if (!tilesByType.containsKey(tile.type)) {
			tilesByType.put(tile.type, new ArrayList<Tile>());
		}
		tilesByType.get(tile.type).add(tile);
	}

	/**
	 * Tile is free if no tiles above it.
	 */
	public final boolean isFree(Tile tile) {
		if (tile.layer >= layers.size() - 1) {
			return true;
		}

		for (int i = tile.layer + 1; i < layers.size(); i++) {
			if (isBlocked(tile, i)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Layers of equal parity share cell positions, so only the same cell can cover; an odd
	 * distance checks four overlapping cells, shifted left and up for tiles on even layers and
	 * right and down on odd ones. Example: a layer-0 tile at (3,2) against layer 1 probes (3,2),
	 * (2,2), (3,1) and (2,1).
	 */
	public final boolean isBlocked(Tile tile, int layerId) {

		if ((layerId - tile.layer) % 2 == 0) {
			return layers.get(layerId).tileAt(tile.column, tile.row) != null;
		} else {
			if (tile.layer % 2 == 0) {
				return overlapping(-1, tile, layerId).size() > 0;
			} else {
				return overlapping(1, tile, layerId).size() > 0;
			}
		}
	}

	public boolean isOnLayer(Tile tile) {
		Layer l = layers.get(tile.layer);
		return l.tiles.contains(tile);
	}

	/**
	 * Only tiles still of type 0 are typed, and the pool holds one entry per type unit counted by
	 * typeCounts, so its total must reach bot.size().
	 */
	public final void assignTypes() {
		List<Tile> bot = bottomTiles();
		Map<Integer, Integer> total = typeCounts(bot.size());

		List<Integer> counts = new ArrayList<>();
		for (int type : total.keySet()) {
			for (int i = 0; i < total.get(type); i++) {
				counts.add(type);
			}
		}
		Collections.shuffle(counts);

		int i = 0;
		for (Tile tile : bot) {
			tile.type = counts.get(i);
			i++;
		}
	}

	public void forEachTile(GDX.Runnable<Tile> runnable) {
		forEachLayer(new GDX.Runnable<Layer>() {
			@Override
			public void Run(Layer layer) {
				layer.forEachTile(runnable);
			}
		});
	}

	public void forEachLayer(GDX.Runnable<Layer> runnable) {
		for (Layer layer : layers) {
			runnable.Run(layer);
		}
	}

	/**
	 * Returns a copy, so callers can remove the returned tiles from the board while iterating; an
	 * unknown type gives an empty list.
	 */
	public List<Tile> tilesOfType(int type) {
		List<Tile> tiles = new ArrayList<>();
		if (tilesByType.containsKey(type))
			tiles.addAll(tilesByType.get(type));
		return tiles;
	}

	/**
	 * Size is checked after adding, so a count of zero or less still returns one tile when any
	 * exist.
	 */
	public List<Tile> takeTilesOfType(int type, int count) {
		List<Tile> tiles = new ArrayList<>();
		for (Tile tile : tilesOfType(type)) {
			tiles.add(tile);
			if (tiles.size() >= count) break;
		}
		return tiles;
	}

	public int tileCount() {
		return tiles.size();
	}

	// Tiles whose type is still 0 and has to be assigned
	public List<Tile> bottomTiles() {
		List<Tile> result = new ArrayList<>();
		for (Tile t : tiles) {
			if (t.type == 0) {
				result.add(t);
			}
		}
		return result;
	}

	/**
	 * Probes the tile's own cell and the cells offset by edge in column, row and both;
	 * Layer.tileAt returns null outside the grid, so tiles at the border probe -1 without failing.
	 */
	public final List<Tile> overlapping(int edge, Tile tile, int layerId) {
		List<Tile> tiles = new ArrayList<>();
		Tile t;

		t = layers.get(layerId).tileAt(tile.column, tile.row);
		if (t != null) tiles.add(t);

		t = layers.get(layerId).tileAt(tile.column + edge, tile.row);
		if (t != null) tiles.add(t);

		t = layers.get(layerId).tileAt(tile.column, tile.row + edge);
		if (t != null) tiles.add(t);

		t = layers.get(layerId).tileAt(tile.column + edge, tile.row + edge);
		if (t != null) tiles.add(t);

		return tiles;
	}

	public List<Tile> neighbors(Tile tile) {
		return collectOverlaps(tile, tile.layer - 1);
	}

	/**
	 * Recurses down to layer 0 with the same parity rule as isBlocked. Example: a layer-2 tile at
	 * (4,4) collects (4,4), (3,4), (4,3), (3,3) on layer 1 and (4,4) on layer 0.
	 */
	public final List<Tile> collectOverlaps(Tile tile, int layerId) {
		List<Tile> tiles = new ArrayList<>();
		if (layerId < 0) return tiles;

		if ((tile.layer - layerId) % 2 == 0) {
			Tile t = layers.get(layerId).tileAt(tile.column, tile.row);
			if (t != null) {
				tiles.add(t);
			}
		} else if (tile.layer % 2 == 0) {
			tiles.addAll(overlapping(-1, tile, layerId));
		} else {
			tiles.addAll(overlapping(1, tile, layerId));
		}
		if (layerId > 0)
			tiles.addAll(collectOverlaps(tile, layerId - 1));

		return tiles;
	}

	public final List<Integer> typeList() {
		List<Integer> typeList = new ArrayList<>();
		for (Tile tile : tiles) {
			typeList.add(tile.type);
		}

		return typeList;
	}

	/**
	 * Rewards other than COUNTER_ID fix their own amounts and drop out of types
	 * 1..min(numberOfType, 24); the rest get equal multiples of three, and the last type first
	 * takes the remainder, then hands it back three at a time to the earliest types. Example: 6
	 * types, 24 tiles gives averageCount 3, type 6 first gets 9, then (9-3)/3 = 2 so types 1 and 2
	 * end at 6 and the others at 3.
	 */
	public Map<Integer, Integer> typeCounts(int count) {
		List<Integer> types = new ArrayList<>();
		int maxTypes = Math.min(level.numberOfType, 24);
		for (int i = 1; i <= maxTypes; i++) {
			types.add(i);
		}

		Map<Integer, Integer> counts = new HashMap<>();

		for (Reward data : level.types) {
			if (data.itemId != LevelData.COUNTER_ID) {
				counts.put(data.itemId, data.amount);
				count -= data.amount;
				types.remove(Integer.valueOf(data.itemId));
			}
		}

		int numberOfTile = count / types.size();
		int tripleTotal = numberOfTile / 3;
		int averageCount = tripleTotal * 3;

		for (int type : types) {
			if (type == types.get(types.size() - 1)) {
				counts.put(type, count);
			} else {
				counts.put(type, averageCount);
			}
			count -= averageCount;

		}

		int lastType = types.get(types.size() - 1);
		tripleTotal = (counts.get(lastType) - averageCount) / 3;
		if (tripleTotal > 0) {
			counts.put(lastType, averageCount);
			for (int i = 0; i < tripleTotal; i++) {
				int c = counts.get(types.get(i));
				counts.put(types.get(i), c + 3);
			}
		}

		return counts;
	}

	/**
	 * Rises linearly with layer: with 3 layers the step is 0.2, giving 0.4, 0.6 and 0.8 for layers
	 * 0 to 2.
	 */
	public float depthOpacity(Tile tile) {
		int layerCount = layers.size();
		float ratio = 0.4f / (layerCount - 1);
		float min = 0.2f;
		return (min + (tile.layer + 1) * ratio);
	}

	/**
	 * Picks the first type in HashMap iteration order with at least three indexed tiles, not the
	 * lowest type; -1 when none.
	 */
	public int findTripleType() {
		for (int type : tilesByType.keySet()) {
			List<Tile> tilesOfType = tilesByType.get(type);
			if (tilesOfType.size() >= 3) {
				return type;
			}
		}
		return -1;
	}

	public void loadLayers(String[] data) {
		for (String layerData : data) {
			Layer layer = addLayer();
			layer.loadGrid(layerData);
		}
		for (Layer layer : layers) {
			tiles.addAll(layer.tiles);
		}
	}

	/**
	 * The COUNTER_ID reward's amount sets how many tiles are flagged (the last such reward wins, 0
	 * if none); shuffling first spreads the flags over random tiles.
	 */
	public final void markInitialRemoved() {
		int removeCount = 0;
		for (Reward data : level.types) {
			if (data.itemId == LevelData.COUNTER_ID) {
				removeCount = data.amount;
			}
		}
		Collections.shuffle(tiles);
		Util.For(0, removeCount - 1, new GDX.Runnable<Integer>() {
			public void Run(Integer x) {
				markRemoved(x);
			}
		});
	}

	public Layer addLayer() {
		Layer layer = new Layer(layers.size(), level.width, level.height);
		layers.add(layer);
		return layer;
	}

	/**
	 * setState stores the free flag in Tile.selected and the depth opacity in Tile.scale.
	 */
	public void updateAllStates() {
		for (Tile tile : tiles) {
			tile.setState(isFree(tile), depthOpacity(tile));
		}
	}

	/**
	 * The pinned tile is refreshed only while still in the flat list, so after removeTile only the
	 * tiles it used to cover are updated.
	 */
	public void updateAround(Tile pinnedTile) {
		List<Tile> related = neighbors(pinnedTile);
		if (tiles.contains(pinnedTile)) {
			related.add(pinnedTile);
		}

		for (Tile tile : related) {
			tile.setState(isFree(tile), depthOpacity(tile));
		}
	}

	public void rebuildIndex() {
		tilesByType.clear();
		for (Tile tile : tiles) {
			indexTile(tile);
		}
	}

	/**
	 * After leaving its grid, the flat list and the index, the tiles it covered are refreshed and
	 * may now be free.
	 */
	public void removeTile(Tile tile) {
		Layer l = layers.get(tile.layer);
		if (!l.tiles.contains(tile))
			return;

		l.removeTile(tile);
		tiles.remove(tile);
		removeFromType(tile);
		updateAround(tile);
	}
}

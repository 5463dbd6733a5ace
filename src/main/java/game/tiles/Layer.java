/*
 * Holds one board layer as a Tile grid indexed by column then row, with a list of the same tiles,
 * filled from a comma-separated string; tileAt gives null for empty or out-of-range cells.
 */
package game.tiles;

import CalmeVo.GDX;

import java.util.ArrayList;
import java.util.List;

/**
 * index is this layer's place in the board and is stored as the layer of each Tile it creates.
 */
public class Layer {

	public int index;
	public Tile[][] grid;
	public List<Tile> tiles = new ArrayList<>();

	public Layer(int index, int cols, int rows) {
		this.index = index;
		grid = new Tile[cols][rows];
	}

	public void addTile(Tile tile) {
		if (tiles.contains(tile))
			return;

		tiles.add(tile);
		grid[tile.column][tile.row] = tile;
	}

	public void forEachTile(GDX.Runnable<Tile> runnable) {
		for (Tile tile : tiles) {
			runnable.Run(tile);
		}
	}

	public Tile tileAt(int col, int row) {
		if (inBounds(col, row)) {
			return grid[col][row];
		}
		return null;
	}

	public final boolean inBounds(int col, int row) {
		return col >= 0 && col < grid.length
				&& row >= 0 && row < grid[0].length;
	}

	public void removeTile(Tile t) {
		if (!tiles.contains(t))
			return;
		tiles.remove(t);
		grid[t.column][t.row] = null;
	}

	/**
	 * Values fill the grid row by row: with 6 columns the value at i = 7 lands at column 1, row 1.
	 * Negative values leave the cell empty, and the string must hold no more than columns × rows
	 * values.
	 */
	public void loadGrid(String data) {
		int cols = grid.length;

		int i = 0;
		String[] d = data.split(",");
		for (String elm : d) {
			int col = i % cols;
			int row = i / cols;
			int type = Integer.parseInt(elm);
			Tile t = null;
			if (type >= 0) {
				t = new Tile(type, col, row, index);
				tiles.add(t);
			}
			grid[col][row] = t;
			i++;
		}
	}
}

/*
 * Plain data for one tile: its type, grid cell and layer, plus the free flag and depth opacity
 * that Board writes through setState into selected and scale.
 */
package game.tiles;

import com.badlogic.gdx.math.Vector2;

public class Tile {
	public int type;
	public int layer;
	public int row;
	public int column;
	public boolean selected;
	public float scale;
	public boolean removed;

	public Tile(int type, int column, int row, int layer) {
		this.type = type;
		this.row = row;
		this.column = column;
		this.layer = layer;
	}

	public Vector2 position() {
		return new Vector2(column, row);
	}

	public void setState(boolean selected, float scale) {
		this.selected = selected;
		this.scale = scale;
	}
}

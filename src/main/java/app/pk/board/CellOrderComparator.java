package app.pk.board;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

import pk.pelvalix.BoardCell;

/**
 * Draw order of the board's cells: the back (upper) rows first, so a cell's frame, taller than the
 * row step, lies under the row in front; left to right within a row.
 */
public class CellOrderComparator implements Comparator<Actor> {

	@Override
	public int compare(Actor a, Actor b) {
		BoardCell ca = (BoardCell) a;
		BoardCell cb = (BoardCell) b;
		if (ca.row != cb.row) {
			return cb.row - ca.row;
		}
		return ca.column - cb.column;
	}
}

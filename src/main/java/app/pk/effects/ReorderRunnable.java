/*
 * Rebuilds the board view from the model. It empties the CellGroup, points it at the model's cell
 * list and re-adds each cell in CellOrderComparator order. It then lets the model take input
 * again.
 */
package app.pk.effects;

import app.pk.board.CellGroup;
import app.pk.board.CellOrderComparator;
import pk.pelvalix.BoardCell;
import pk.pelvalix.PkBoard;

import java.util.List;

public final class ReorderRunnable implements Runnable {
	
	public final ItemContainer owner;
	public final Runnable onFinish;

	public ReorderRunnable(ItemContainer owner) {
		super();
		this.owner = owner;
		this.onFinish = null;
	}

	@Override
	public void run() {
		ItemContainer itemContainer = this.owner;
		CellGroup board = itemContainer.screen.board;
		PkBoard pkBoard = itemContainer.model;
		List<BoardCell> cells = pkBoard.cells;
		board.clearChildren();
		// The view now shares the model's list rather than holding its own.
		board.cells = cells;
				
		for (BoardCell cell : cells) {
			// Detaches the cell from any parent it still has, so it is added to the board only
			// once.
			cell.remove();
			board.addActor(cell);
			// The children are sorted after each add, so the final order comes from the
			// comparator, not from the list order.
			board.getChildren().sort(new CellOrderComparator());
		}

        pkBoard.interactive = true;
        Runnable onFinish = this.onFinish;
		if(onFinish != null)
			onFinish.run();
	}
}

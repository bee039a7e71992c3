package app.pk.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;

import app.pk.result.GameGroup;
import pk.pelvalix.BoardCell;
import pk.pelvalix.PkBoard;

/**
 * The view of the PK board: the model's cells, drawn back row first. The cells start transparent;
 * the screen fades them in.
 */
public class CellGroup extends Group {

	public final PkBoard pkBoard;

	/** The same list as the model's cells. */
	public List<BoardCell> cells;

	public CellGroup(GameGroup screen) {
		this.pkBoard = screen.gameModel;
		this.cells = pkBoard.cells;
		setSize(BoardCell.SIZE * pkBoard.columns, BoardCell.SIZE * (pkBoard.rows - 1) + 90f);
		for (BoardCell cell : cells) {
			cell.screen = screen;
			cell.getColor().a = 0f;
			addActor(cell);
		}
		getChildren().sort(new CellOrderComparator());
	}

	/**
	 * Ends the round on the board: taps stop, the cells left fade out, then the callback runs.
	 */
	public void finishGame(Runnable callback) {
		pkBoard.interactive = false;
		for (BoardCell cell : cells) {
			cell.setTouchable(Touchable.disabled);
			cell.addAction(Actions.alpha(0f, 0.3f));
		}
		addAction(Actions.delay(0.5f, Actions.run(callback)));
	}
}

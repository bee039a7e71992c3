/*
 * Holds state shared by the effect runnables: the game screen, its board model, a current Group
 * and a ready flag.
 */
package app.pk.effects;

import app.pk.result.GameGroup;
import com.badlogic.gdx.scenes.scene2d.Group;
import pk.pelvalix.BoardCell;
import pk.pelvalix.PkBoard;

public final class ItemContainer {
	
	public final GameGroup screen;
	public final PkBoard model;

	public Group container;
	public boolean ready = false;

	public ItemContainer(GameGroup screen) {
		super();
		this.screen = screen;
		// model is read from screen.gameModel once, at construction.
		this.model = screen.gameModel;
	}
	
	/**
	 * Sets enabled on each cell in model.cells; an empty list changes nothing.
	 */
	public void setItemsFlag(boolean b){
        for(BoardCell item : model.cells){
            item.enabled = b;
        }
    }
}

package app.pk.result;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.pk.board.CellGroup;
import app.pk.effects.ItemContainer;
import app.services.AppServices;
import kotlin.jvm.internal.f_2;
import pk.pelvalix.PkBoard;
import pk.pelvalix.PkStageScreen;

/**
 * The PK play area: the board in the middle and a warning frame over the whole screen, flashed on a
 * wrong pick and in the last ten seconds.
 */
public class GameGroup extends Group {

	public final PkStageScreen gameContext;
	public final PkBoard gameModel;
	public final CellGroup board;
	public final Image warnFrame;
	public final ItemContainer itemContainer;

	public GameGroup(PkStageScreen gameContext) {
		this.gameContext = gameContext;
		this.gameModel = gameContext.owner;
		setSize(f_2.s, f_2.t);

		board = new CellGroup(this);
		board.setPosition((getWidth() - board.getWidth()) / 2f, (getHeight() - board.getHeight()) / 2f);
		addActor(board);

		warnFrame = AppServices.getPixmapLoader().createImage("gamePK/warnFrame");
		warnFrame.setSize(getWidth(), getHeight());
		warnFrame.setTouchable(Touchable.disabled);
		warnFrame.setVisible(false);
		addActor(warnFrame);

		itemContainer = new ItemContainer(this);
	}
}

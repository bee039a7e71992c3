package app.pk.result;

import com.badlogic.gdx.scenes.scene2d.Group;

import kotlin.jvm.internal.f_2;
import pk.pelvalix.PkStageScreen;

/**
 * The bar at the bottom of the PK screen, as wide as the stage; it fades out with the PK panel when
 * the round ends.
 */
public class BoosterPanel extends Group {

	public final PkStageScreen gameContext;

	public BoosterPanel(PkStageScreen gameContext) {
		this.gameContext = gameContext;
		setSize(f_2.s, 0f);
	}
}

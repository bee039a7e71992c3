package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage that can ignore touches inside one area (the banner strip at the bottom).
 */
public class VStage extends Stage {

	/** In stage coordinates; null means every touch is handled. */
	private Rectangle nonResponsiveArea;
	private final Vector2 tmp = new Vector2();

	public VStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}

	public void setNonResponsiveArea(Rectangle area) {
		this.nonResponsiveArea = area;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (nonResponsiveArea != null) {
			screenToStageCoordinates(tmp.set(screenX, screenY));
			if (nonResponsiveArea.contains(tmp.x, tmp.y)) {
				return false;
			}
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}
}

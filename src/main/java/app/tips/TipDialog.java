package app.tips;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiLoader;

/**
 * A short tip in the middle of the stage (e.g. "Locked"), gone by itself after duration seconds.
 */
public class TipDialog extends Group {

	/** Seconds the tip stays before it fades out. */
	public float duration = 2f;

	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	public void show(Stage stage) {
		UiLoader.load(this, "tipDialog");
		((Label) findActor("text")).setText(text);
		setPosition(stage.getWidth() / 2 - getWidth() / 2, stage.getHeight() / 2 - getHeight() / 2);
		setTouchable(Touchable.disabled);
		getColor().a = 0f;
		addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(duration), Actions.fadeOut(0.3f), Actions.removeActor()));
		stage.addActor(this);
	}
}

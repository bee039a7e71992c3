package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

/**
 * A dialog: a group built from its layout and shown centred on the stage. build() calls the hooks
 * in this order: initProperties, bindUI (loads the layout), initUI, bindCommonListeners,
 * bindListeners; then it adds the dialog to its parent and calls postProcessUI and show.
 * A modal dialog lies over a dimmed mask that takes every touch outside it.
 */
public class BaseDialog extends Group {

	/** The layout's actor named "close", if any; bindCommonListeners makes it close the dialog. */
	public Actor close;

	/** Run when the dialog is closed by its close button. */
	public Runnable closeCallback;

	protected final boolean isModal;

	private Mask mask;

	public BaseDialog() {
		this(true);
	}

	public BaseDialog(Boolean isModal) {
		this.isModal = isModal;
	}

	public BaseDialog build(Stage stage) {
		return build(stage.getRoot());
	}

	public BaseDialog build(Group parent) {
		initProperties();
		bindUI();
		close = findActor("close");
		initUI();
		bindCommonListeners();
		bindListeners();
		if (isModal) {
			mask = new Mask();
			parent.addActor(mask);
		}
		parent.addActor(this);
		placeOnStage();
		postProcessUI();
		show();
		return this;
	}

	/** Centres the dialog on the stage (or in its parent off-stage) and spreads the mask over the stage. */
	private void placeOnStage() {
		Group parent = getParent();
		Stage stage = getStage();
		if (stage == null) {
			setPosition(parent.getWidth() / 2 - getWidth() / 2, parent.getHeight() / 2 - getHeight() / 2);
			return;
		}
		Vector2 centre = parent.stageToLocalCoordinates(new Vector2(stage.getWidth() / 2, stage.getHeight() / 2));
		setPosition(centre.x - getWidth() / 2, centre.y - getHeight() / 2);
		setOrigin(getWidth() / 2, getHeight() / 2);
		if (mask != null) {
			Vector2 corner = parent.stageToLocalCoordinates(new Vector2(0, 0));
			mask.setBounds(corner.x, corner.y, stage.getWidth(), stage.getHeight());
		}
	}

	public void initProperties() {
	}

	public void bindUI() {
	}

	public void initUI() {
	}

	/** The close button plays the click and closes the dialog with closeCallback. */
	public void bindCommonListeners() {
		if (close != null) {
			bindClickListener(close, new Runnable() {
				@Override
				public void run() {
					SoundPlayer.play("common/sound.button.click");
					hide(closeCallback);
				}
			});
		}
	}

	public void bindListeners() {
	}

	/** Placing that needs the stage. */
	public void postProcessUI() {
	}

	/** Fades the dialog in. */
	public void show() {
		getColor().a = 0f;
		addAction(Actions.fadeIn(0.2f));
	}

	/** Fades the dialog out, runs the callback (may be null) and removes the dialog. */
	public void hide(final Runnable callback) {
		setTouchable(Touchable.disabled);
		addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.run();
				}
			}
		}), Actions.removeActor()));
	}

	public void setCloseCallback(Runnable closeCallback) {
		this.closeCallback = closeCallback;
	}

	/** While false, touches on the dialog do nothing (the mask still holds them). */
	public void setCanTouch(boolean canTouch) {
		setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
	}

	public <T extends Actor> void bindClickListener(T actor, final Runnable runnable) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				runnable.run();
			}
		});
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		// the mask leaves with the dialog
		if (parent == null && mask != null) {
			mask.remove();
			mask = null;
		}
	}

	/** Dims the stage under the dialog and takes the touches meant for what lies below. */
	private final class Mask extends Actor {
		private final Color tmp = new Color();

		@Override
		public void draw(Batch batch, float parentAlpha) {
			tmp.set(batch.getColor());
			batch.setColor(0f, 0f, 0f, 0.6f * BaseDialog.this.getColor().a * parentAlpha);
			batch.draw(pixel(), getX(), getY(), getWidth(), getHeight());
			batch.setColor(tmp);
		}
	}

	private static Texture pixel;

	private static Texture pixel() {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new Texture(pixmap);
			pixmap.dispose();
		}
		return pixel;
	}
}

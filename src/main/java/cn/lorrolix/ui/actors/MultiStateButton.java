package cn.lorrolix.ui.actors;

import app.services.AppServices;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A tab button with an on, an off and a locked image, e.g. the rank types of the leaderboard. Its
 * layout is the template named by style, with the image "image" (the state's region) and the image
 * "tag" (a corner tag such as "new", hidden until shown). A click on a button that is not locked
 * selects it; in a MultiStateButtonGroup that turns the others off.
 */
public class MultiStateButton extends app.widget.BaseDialogLine {

	public enum State {
		on, off, locked
	}

	public enum Tag {
		tagNew
	}

	private final String onRegion;
	private final String offRegion;
	private final String lockedRegion;
	private final Image image;
	private final Image tag;
	private State state;

	/** The group it belongs to, if any. */
	MultiStateButtonGroup group;

	public MultiStateButton(String style, String onRegion, String offRegion, String lockedRegion) {
		this.onRegion = onRegion;
		this.offRegion = offRegion;
		this.lockedRegion = lockedRegion;
		UiLoader.load(this, style);
		image = findActor("image");
		tag = findActor("tag");
		if (tag != null) {
			tag.setVisible(false);
		}
		setState(State.off);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (state != State.locked) {
					select();
				}
			}
		});
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
		String region = state == State.on ? onRegion : state == State.off ? offRegion : lockedRegion;
		image.setDrawable(AppServices.getPixmapLoader().getDrawable(region));
	}

	/** Turns this button on and the other unlocked buttons of its group off. */
	public void select() {
		if (group != null) {
			for (MultiStateButton button : group.buttons) {
				if (button != this && button.state != State.locked) {
					button.setState(State.off);
				}
			}
		}
		setState(State.on);
	}

	/** Puts the region into the tag image; the tag stays hidden until setTagVisible(true). */
	public void setTag(Tag type, String region) {
		if (tag != null) {
			tag.setDrawable(AppServices.getPixmapLoader().getDrawable(region));
		}
	}

	public void setTagVisible(boolean visible) {
		if (tag != null) {
			tag.setVisible(visible);
		}
	}
}

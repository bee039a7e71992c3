package cn.lorrolix.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Arrays;
import java.util.List;

/**
 * A row of MultiStateButtons of which one is on at a time. build() lays them out left to right,
 * padding apart, and sizes the group to the row.
 */
public class MultiStateButtonGroup extends Group {
	final List<MultiStateButton> buttons;
	private float padding;

	public MultiStateButtonGroup(MultiStateButton... buttons) {
		this.buttons = Arrays.asList(buttons);
		for (MultiStateButton button : buttons) {
			button.group = this;
		}
	}

	public MultiStateButtonGroup setPadding(float padding) {
		this.padding = padding;
		return this;
	}

	public MultiStateButtonGroup build() {
		float x = 0f;
		float height = 0f;
		for (MultiStateButton button : buttons) {
			height = Math.max(height, button.getHeight());
		}
		for (MultiStateButton button : buttons) {
			button.setPosition(x, (height - button.getHeight()) / 2);
			addActor(button);
			x += button.getWidth() + padding;
		}
		setSize(buttons.isEmpty() ? 0f : x - padding, height);
		return this;
	}
}

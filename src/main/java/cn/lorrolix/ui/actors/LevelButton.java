package cn.lorrolix.ui.actors;

import app.util.UiLoader;
import cn.lorrolix.match3.core.enums.LevelState;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A level on a level map: the template "levelButton" with the label "levelLabel" and one image per
 * state, named after the state ("lock", "current", "hasPass"); only the image of the current state
 * shows.
 */
public class LevelButton extends app.widget.BaseDialogLine {
	/** The level this button opens. */
	public final int level;
	/** The number shown on the button. */
	public final int index;
	public LevelState levelState;

	public LevelButton(int level, int index, LevelState levelState) {
		this.level = level;
		this.index = index;
		UiLoader.load(this, "levelButton");
		Label label = findActor("levelLabel");
		if (label != null) {
			label.setText(index);
		}
		setLevelState(levelState);
	}

	public void setLevelState(LevelState levelState) {
		this.levelState = levelState;
		for (LevelState state : LevelState.values()) {
			Actor image = findActor(state.name());
			if (image != null) {
				image.setVisible(state == levelState);
			}
		}
	}
}

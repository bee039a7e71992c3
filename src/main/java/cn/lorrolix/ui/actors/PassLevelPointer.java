package cn.lorrolix.ui.actors;

import app.rewards.GameDataStore;
import app.util.UiLoader;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The marker of the player's place on the level path: the template "passLevelPointer" with the
 * image "pointer" and the label "levelLabel". It shows the next level to play; built to move on
 * after a win, it first shows the level just passed and moveToNextLevel hops it to the next one.
 */
public class PassLevelPointer extends app.widget.BaseDialogLine {
	private final Actor pointer;
	private final Label levelLabel;

	public PassLevelPointer(boolean willMove) {
		UiLoader.load(this, "passLevelPointer");
		pointer = findActor("pointer");
		levelLabel = findActor("levelLabel");
		int passLevel = GameDataStore.getInstance().getPassLevel();
		setLevel(willMove ? passLevel : passLevel + 1);
	}

	private void setLevel(int level) {
		if (levelLabel != null) {
			levelLabel.setText(Math.max(1, Math.min(level, 5920)));
		}
	}

	/** Hops the pointer up and down while its label turns to the next level, then runs the callback. */
	public void moveToNextLevel(final Runnable onArrived) {
		final int next = GameDataStore.getInstance().getPassLevel() + 1;
		addAction(Actions.sequence(
				Actions.moveBy(0f, 40f, 0.3f, Interpolation.pow2Out),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setLevel(next);
					}
				}),
				Actions.moveBy(0f, -40f, 0.3f, Interpolation.bounceOut),
				Actions.run(onArrived)));
		if (pointer != null) {
			pointer.addAction(Actions.sequence(Actions.rotateBy(-15f, 0.3f), Actions.rotateBy(15f, 0.3f)));
		}
	}
}

package cn.lorrolix.ui.actors;

import app.rewards.EventManager;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The win-streak event button of the home screen: the template "winStreakButton", whose image
 * "lock" shows until the event unlocks (level fifteen passed). Clicks are handled by the slot
 * holding it.
 */
public class WinStreakButton extends app.widget.BaseDialogLine {
	private final Actor lockIcon;

	public WinStreakButton() {
		UiLoader.load(this, "winStreakButton");
		lockIcon = findActor("lock");
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (lockIcon != null) {
			lockIcon.setVisible(!EventManager.isLevelFifteenReached());
		}
	}
}

package cn.lorrolix.ui.actors;

import app.rewards.GameDataStore;
import app.services.AppServices;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A side-menu button of the home screen: the template "menuButton" with the images "icon" (shows
 * the region menu/&lt;style&gt;), "lock", "new" and "tip". It is locked until the player has passed
 * unlockLevel levels; once unlocked it shows the "new" tag until its first click, remembered under
 * newKey.
 */
public class MenuButton extends app.widget.BaseDialogLine {
	public final String newKey;
	public final int unlockLevel;

	/** Run on a click while unlocked. */
	public Runnable onClick;
	/** Run on a click while locked. */
	public Runnable onLockedClick;

	/** The badge the screen shows when something waits behind the button. */
	public final Actor tipIcon;
	private final Actor lockIcon;
	private final Actor newIcon;

	public MenuButton(String newKey, int unlockLevel, String style) {
		this.newKey = newKey;
		this.unlockLevel = unlockLevel;
		UiLoader.load(this, "menuButton");
		Image icon = findActor("icon");
		if (icon != null) {
			icon.setDrawable(AppServices.getPixmapLoader().getDrawable("menu/" + style));
		}
		lockIcon = findActor("lock");
		newIcon = findActor("new");
		tipIcon = findActor("tip");
		tipIcon.setVisible(false);
		refresh();

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!isUnlocked()) {
					if (onLockedClick != null) {
						onLockedClick.run();
					}
					return;
				}
				// the first click clears the new tag for good
				if (isNew()) {
					GameDataStore.getInstance().putFlag(MenuButton.this.newKey, false);
					refresh();
				}
				if (onClick != null) {
					onClick.run();
				}
			}
		});
	}

	public boolean isUnlocked() {
		return GameDataStore.getInstance().getPassLevel() >= unlockLevel;
	}

	/** Unlocked but not clicked yet. */
	public boolean isNew() {
		return isUnlocked() && GameDataStore.getInstance().getFlag(newKey, true);
	}

	/** Shows the lock and new tag for the current state. */
	public void refresh() {
		if (lockIcon != null) {
			lockIcon.setVisible(!isUnlocked());
		}
		if (newIcon != null) {
			newIcon.setVisible(isNew());
		}
	}
}

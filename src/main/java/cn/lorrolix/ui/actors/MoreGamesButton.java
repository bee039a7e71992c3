package cn.lorrolix.ui.actors;

import app.rewards.GameDataStore;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The more-games button of the home screen: the template "moreGamesButton", whose image "newIcon"
 * shows until the player has looked at the other game (flag "newGame_TripleWings").
 */
public class MoreGamesButton extends app.widget.BaseDialogLine {

	/** The actors of the button's layout. */
	public static final class Views {
		public Actor newIcon;
	}

	public final Views ui = new Views();

	public MoreGamesButton() {
		UiLoader.load(this, "moreGamesButton");
		ui.newIcon = findActor("newIcon");
		ui.newIcon.setVisible(GameDataStore.getInstance().getFlag("newGame_TripleWings", true));
	}
}

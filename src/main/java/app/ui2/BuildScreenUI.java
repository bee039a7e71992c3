package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The actors of the home (room build) screen's layout, ui/screen/build_screen.xml. Each field is
 * the actor of the same name; bind looks them up once the layout is loaded.
 */
public final class BuildScreenUI {

	/** The play button: a group "playButton" with the label "levelLabel" and the image "image". */
	public static final class PlayButton {
		public Group actor;
		public Label levelLabel;
		/** Shows the level's difficulty. */
		public Image image;

		public void setText(CharSequence text) {
			levelLabel.setText(text);
		}

		public boolean addListener(EventListener listener) {
			return actor.addListener(listener);
		}
	}

	/** The room and, over it, the cover layer. */
	public Group roomLayer;
	public Group coverLayer;

	/** The menus: left and right columns, the bottom bar and the container holding it. */
	public Group leftGroup;
	public Group rightGroup;
	public Group bottomGroup;
	public Group bottomContainer;

	/** Places the screen fills with its menu buttons. */
	public Group pointerSlot;
	public Group petsSlot;
	public Group roomsSlot;
	public Group dailyChallengeSlot;
	public Group lotterySlot;
	public Group winStreakSlot;
	public Group pkSlot;
	public Group selectSkinSlot;
	public Group moreGamesSlot;

	public final PlayButton playButton = new PlayButton();

	/** The lucky pack that flies across the screen now and then. */
	public Actor luckyPack;

	public Actor beginnerPackButton;
	public Actor vipButton;
	public Actor leaderboardButton;
	public Actor settingButton;
	public Actor savingCoinsButton;
	public Actor buildButton;
	public Actor exitBuildButton;

	/** View the room without the menus: the button, and the cover that takes the tap back. */
	public Actor viewButton;
	public Actor viewCover;

	public void bind(Group root) {
		roomLayer = root.findActor("roomLayer");
		coverLayer = root.findActor("coverLayer");
		leftGroup = root.findActor("leftGroup");
		rightGroup = root.findActor("rightGroup");
		bottomGroup = root.findActor("bottomGroup");
		bottomContainer = root.findActor("bottomContainer");
		pointerSlot = root.findActor("pointerSlot");
		petsSlot = root.findActor("petsSlot");
		roomsSlot = root.findActor("roomsSlot");
		dailyChallengeSlot = root.findActor("dailyChallengeSlot");
		lotterySlot = root.findActor("lotterySlot");
		winStreakSlot = root.findActor("winStreakSlot");
		pkSlot = root.findActor("pkSlot");
		selectSkinSlot = root.findActor("selectSkinSlot");
		moreGamesSlot = root.findActor("moreGamesSlot");
		playButton.actor = root.findActor("playButton");
		playButton.levelLabel = playButton.actor.findActor("levelLabel");
		playButton.image = playButton.actor.findActor("image");
		luckyPack = root.findActor("luckyPack");
		beginnerPackButton = root.findActor("beginnerPackButton");
		vipButton = root.findActor("vipButton");
		leaderboardButton = root.findActor("leaderboardButton");
		settingButton = root.findActor("settingButton");
		savingCoinsButton = root.findActor("savingCoinsButton");
		buildButton = root.findActor("buildButton");
		exitBuildButton = root.findActor("exitBuildButton");
		viewButton = root.findActor("viewButton");
		viewCover = root.findActor("viewCover");
	}
}

package cn.lorrolix.ui.actors;

import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The lottery wheel button of the home screen: the template "lotteryButton", whose image "tip"
 * shows while a free draw is waiting. Clicks are handled by the slot holding it.
 */
public class LotteryButton extends app.widget.BaseDialogLine {
	private final Actor tipIcon;
	private boolean freeDraw;

	public LotteryButton() {
		UiLoader.load(this, "lotteryButton");
		tipIcon = findActor("tip");
		setFreeDraw(false);
	}

	public boolean getFreeDraw() {
		return freeDraw;
	}

	public void setFreeDraw(boolean freeDraw) {
		this.freeDraw = freeDraw;
		if (tipIcon != null) {
			tipIcon.setVisible(freeDraw);
		}
	}
}

/*
 * Reveals the success dialog's result. It animates the dialog in and shows three rows, plus the
 * "+count" reward row when the level context count is positive. It then animates as many stars as
 * getStarCount gives, up to three. Each earned star starts invisible at ten times its size. After
 * a staggered delay it fades in over 0.1 s while shrinking to normal over 0.2 s, then runs its own
 * effect. onFinish runs after the stars, or at once when there are none.
 */
package app.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui2.ScreenViews;

public final class StarRevealTask implements Runnable {
	public final SuccessDialog target;
	public final Runnable onFinish;

	public StarRevealTask(SuccessDialog target, Runnable onFinish) {
		this.target = target;
		this.onFinish = onFinish;
	}

	@Override
	public final void run() {
		int coins = this.target.getStarCount();
		this.target.animateIn();
		ScreenViews views = this.target.ui;
		views.rowSix.setVisible(true);
		views.rowTen.setVisible(true);
		views.rowNine.setVisible(true);
		int reward = this.target.gameData.levelContext.count;
		if (reward > 0) {
			views.valueLabel.setText("+" + reward);
			views.rowFive.setVisible(true);
		}
		Runnable continueRunnable = this.onFinish;
		if (coins > 0) {
			Image star1 = views.imageTwo;
			Image star2 = views.imageThree;
			Image star3 = views.imageFour;
			// Delays of 0.2, 0.4 and 0.6 s stagger the stars; the third star appears only for a
			// count of exactly 3.
			if (coins >= 1) {
				star1.setScale(10.0F);
				star1.addAction(sequence(alpha(0.0F), visible(true), delay(0.2F),
						parallel(alpha(1.0F, 0.1F, Interpolation.pow2In), scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3In)),
						Actions.run(new FirstStarEffect(this.target, star1))));
			}
			if (coins >= 2) {
				star2.setScale(10.0F);
				star2.addAction(sequence(alpha(0.0F), visible(true), delay(0.4F),
						parallel(alpha(1.0F, 0.1F, Interpolation.pow2In), scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3In)),
						Actions.run(new SecondStarEffect(this.target, star2))));
			}
			if (coins == 3) {
				star3.setScale(10.0F);
				star3.addAction(sequence(alpha(0.0F), visible(true), delay(0.6F),
						parallel(alpha(1.0F, 0.1F, Interpolation.pow2In), scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3In)),
						Actions.run(new StarEffectAction(this.target, star3))));
			}
			if (continueRunnable != null) {
				// Waits 0.8 s per star: three stars give 2.4 s, while the last star finishes
				// scaling at 0.8 s.
				this.target.addAction(delay(0.8F * coins, Actions.run(continueRunnable)));
			}
		} else if (continueRunnable != null) {
			continueRunnable.run();
		}
	}
}

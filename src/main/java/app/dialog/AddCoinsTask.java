/*
 * Plays the coin sound and adds amount to the number shown in the dialog's title label. The
 * current text is parsed with a fallback of 0 and the sum is written back, so "120" plus 30 shows
 * 150.
 */
package app.dialog;

import app.common.ActionFactory;
import app.util.SoundPlayer;

public final class AddCoinsTask implements Runnable {
	public final SuccessDialog target;
	public final Integer amount;

	public AddCoinsTask(SuccessDialog target, Integer amount) {
		this.target = target;
		this.amount = amount;
	}

	@Override
	public final void run() {
		SoundPlayer.play("common/sound.coin");
		SuccessDialog target = this.target;
		CharSequence label = target.ui.titleLabel.getText();
		String text = label.toString();
		int current = ActionFactory.parseIntOrDefault(text, 0);
		current += (this.amount).intValue();
		target.ui.titleLabel.setText(current);
	}
}

/*
 * Re-shows the redeem dialog's component button and then displays the localized "redeem code
 * expired" message on the dialog's stage.
 */
package app.dialog;

import app.widget.ButtonActor;
import app.i18n.LocaleStrings;
import assets.AssetLoader;

/**
 * 礼品码过期时的提示任务。
 */
public final class RedeemCodeExpiredTask implements Runnable
{
    public final RedeemCodeDialog dialog;

    public RedeemCodeExpiredTask(final RedeemCodeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        ((ButtonActor) dialog.widgets.component).setVisible(true);
        // The message is attached to the dialog's stage, so the dialog must already be on a stage
        // when this runs.
        AssetLoader.create(LocaleStrings.get("vstring/msg_redeem_code_expired")).show(dialog.getStage());
    }
}

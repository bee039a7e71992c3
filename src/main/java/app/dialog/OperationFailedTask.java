/*
 * Shows the localized "operation failed" message on the redeem dialog's stage when run.
 */
package app.dialog;

import app.i18n.LocaleStrings;
import assets.AssetLoader;

/**
 * 兑换码操作失败时的提示任务。
 */
public final class OperationFailedTask implements Runnable
{
    public final RedeemCodeDialog dialog;

    public OperationFailedTask(final RedeemCodeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        AssetLoader.create(LocaleStrings.get("vstring/msg_oper_failed")).show(dialog.getStage());
    }
}

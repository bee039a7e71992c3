/*
 * Handles the result of a VIP purchase for a BuyVipDialog. The handling is posted to the libGDX
 * application thread, where scene2d actors may be changed. On success it swaps the dialog's groups
 * and stores the VIP values locally; when the user is logged in it also sends them to the server.
 * On failure it shows a localized error message. In both cases it hides starTwo and clears
 * dialog.purchasing.
 */
package app.dialog

public class VipPurchaseCallback(
    public val dialog: app.dialog.BuyVipDialog,
) : com.lorrolix.common.LorroLixCallback {
    override fun callback(callbackData: com.lorrolix.common.LorroLixCallback.CallbackData) {
        app.util.Logger.debug("callback() - callbackData=$callbackData")
        // The callback may arrive on another thread, so all UI and state changes are queued to run
        // on the render thread.
        com.badlogic.gdx.Gdx.app.postRunnable {
            app.util.Logger.debug("callback.run() - callbackData.result=${callbackData.result},callbackData=${callbackData}")
            if (callbackData.result) {
                dialog.views.rewardGroup.setVisible(false)
                dialog.views.buttonGroup.setVisible(true)

                // save the VIP state locally and, when logged in, on the server
                app.util.Logger.debug("saveVip()")
                app.rewards.VipManager.getInstance()
                cn.lorrolix.entities.BuyCoinType.savingCoin.count = 5500
                settings.GameConfig.vipLevel = 3
                kotlin.jvm.internal.f_2.I0(false)
                // The local values above are set whether or not the user is logged in; only the
                // server call is skipped.
                if (dialog.store.isLogin()) {
                    app.util.Logger.debug("saveVip - gameUser.isLogin()")
                    app.net.ApiConfig.userService.setVip(dialog.store.user.id, 1, VipSaveCallback())
                }
            } else {
                val notice: assets.AssetLoader? = null
                assets.AssetLoader
                    .create(app.i18n.LocaleStrings.get("vstring/msg_oper_failed"))
                    .show(dialog.stage)
            }
            // Runs after both success and failure, so the dialog never stays in the purchasing
            // state after a result arrives.
            dialog.views.starTwo.setVisible(false)
            dialog.purchasing = false
        }
    }
}

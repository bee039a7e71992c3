package app.dialog

public class VipPurchaseCallback(
    public val dialog: app.dialog.BuyVipDialog,
) : com.lorrolix.common.LorroLixCallback {
    override fun callback(callbackData: com.lorrolix.common.LorroLixCallback.CallbackData) {
        app.util.Logger.debug("callback() - callbackData=$callbackData")
        com.badlogic.gdx.Gdx.app.postRunnable {
            app.util.Logger.debug("callback.run() - callbackData.result=${callbackData.result},callbackData=${callbackData}")
            if (callbackData.result) {
                dialog.ui.buyGroup.setVisible(false)
                dialog.ui.purchasedGroup.setVisible(true)

                // save the VIP state locally and, when logged in, on the server
                app.util.Logger.debug("saveVip()")
                settings.SettingsManager.getInstance()
                cn.lorrolix.entities.BuyCoinType.savingCoin.count = 5500
                settings.GameConfig.vipLevel = 3
                kotlin.jvm.internal.f_2.I0(false)
                if (dialog.gameUser.isLogined()) {
                    app.util.Logger.debug("saveVip - gameUser.isLogined()")
                    api.ApiConfig.userService.setVip(dialog.gameUser.user.id, 1, SetVipCallback())
                }
            } else {
                val notice: assets.AssetLoader? = null
                notice!!
                    .withMessage(app.i18n.LocaleStrings.get("vstring/msg_oper_failed"))
                    .show(dialog.stage)
            }
            dialog.ui.loadingGroup.setVisible(false)
            dialog.purchasing = false
        }
    }
}

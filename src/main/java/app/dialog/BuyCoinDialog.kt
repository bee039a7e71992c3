/*
 * Runs the coin shop dialog: a scrolling list of coin packs, plus a saving-coin pack for players
 * who qualify, with each row buying its product through the billing service. A click greys and
 * disables the row's button, shows a blocking background and locks the dialog. The billing
 * callback is posted to the render thread, where the row button is restored and the shared
 * onBuyResult either plays a coin burst toward the info section with a success message, or shows a
 * failure message. On failure the row also hides the background and unlocks the dialog. The
 * no-argument constructor records a banner flag that hide later passes to f_2.I0.
 */
package app.dialog

import app.services.AppServices
import billing.BillingServiceImpl
import app.ui2.ItemDetailBinder
import app.ui2.ProviderFactory
import app.ui2.ShopDialogBinder
import app.effect.CoinFlyBurst
import app.i18n.LocaleStrings
import app.rewards.GameDataStore
import app.rewards.EventManager
import assets.AssetLoader
import app.util.LayoutUtil
import app.util.PrefsUtil
import app.util.UiLoader
import app.widget.BaseDialogLine
import app.widget.ButtonActor
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.lorrolix.framework.LorroLix
import com.lorrolix.common.LorroLixCallback
import java.text.NumberFormat
import kotlin.jvm.internal.f_2

class BuyCoinDialog : BaseDialog2 {

    lateinit var content: Table
    lateinit var scrollPane: ScrollPane
    var savingCoinLine: SavingCoinLine? = null
    @JvmField val dialogUi = ProviderFactory(2)
    /**
     * Set from GameHolder only by the no-argument constructor; the quickHide constructor leaves it
     * false, so hide then passes false.
     */
    var bannerShownBefore: Boolean = false

    constructor() : super(true) {
        this@BuyCoinDialog.bannerShownBefore = false
        this@BuyCoinDialog.bannerShownBefore = GameHolder.get().isShowBannerBg()
        f_2.I0(false)
    }

    constructor(quickHide: Boolean) : super(quickHide) {
        this@BuyCoinDialog.bannerShownBefore = false
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_coin_dialog.xml")
        dialogUi.bind(this)
    }

    override fun hide(callback: Runnable?) {
        f_2.I0(bannerShownBefore)
        super.hide(callback)
    }

    override fun initUI() {
        val gameDataStore = GameDataStore.getInstance()
        // Save data is reloaded before the level and saving-coin values below are read from the
        // store.
        gameDataStore.loadSaveData()
        val table = Table()
        content = table
        val scroll = ScrollPane(table)
        scrollPane = scroll

        scrollPane.setScrollingDisabled(true, false)
        val o = scrollPane as Actor
        val m = dialogUi
        o.setSize((m.label as Group).getWidth(), (m.label as Group).getHeight())
        scrollPane.setPosition(0.0f, 0.0f)
        (m.label as Group).addActor(scrollPane)
        // Each CoinLine builds its layout and listener in its constructor, so all six rows exist
        // before the saving check.
        val a1 = CoinLine(BuyCoinType.coins1)
        val a3 = CoinLine(BuyCoinType.coins2)
        val a4 = CoinLine(BuyCoinType.coins3)
        val a5 = CoinLine(BuyCoinType.coins4)
        val a6 = CoinLine(BuyCoinType.coins5)
        val a7 = CoinLine(BuyCoinType.coins6)
        EventManager.getInstance()

        // The saving-coin offer appears from level 14 on, once enough coins are saved
        if (GameDataStore.getInstance().getPassLevel() >= 14) {
            val x = GameDataStore.getInstance().getSavingCoins()
            val savingCoin = BuyCoinType.savingCoin

            // The saving pack needs savingCoins to reach the pack's own count; with a count of 500
            // it shows at 500 saved coins but not at 499.
            if (x >= savingCoin.count) {
                content.row()
                val b = SavingCoinLine(savingCoin)
                savingCoinLine = b
                content.add(b)
            }
        }
        // Packs are listed from coins6 down to coins1, below the saving pack when that pack is
        // shown.
        content.row()
        content.add(a7)
        content.row()
        content.add(a6)
        content.row()
        content.add(a5)
        content.row()
        content.add(a4)
        content.row()
        content.add(a3)
        content.row()
        content.add(a1)
        addSection()
        layoutContent()
        animateIn()
    }

    override fun postProcessUI() {
        val stage = getStage()
        // Runs only once the dialog is on a stage. After okImage and group are aligned, the label
        // spans from the group's top edge (getY(2), 2 being Align.top) up to okImage's bottom, and
        // the scroll pane is resized to match. For example, a group top of 200 and an okImage y of
        // 900 give a label y of 200 and a height of 700.
        if (stage != null) {
            val m = dialogUi
            LayoutUtil.alignToStage(m.okImage as Group, stage, 2)
            LayoutUtil.alignToStage(m.group as Group, stage, 4)
            (m.label as Group).setY((m.group as Group).getY(2))
            (m.label as Group).setHeight((m.okImage as Group).getY() - (m.label as Group).getY())
            scrollPane.setSize((m.label as Group).getWidth(), (m.label as Group).getHeight())
        }
    }

    /**
     * One coin pack row; its init block calls bindUI and then initUI, both overridable, so
     * SavingCoinLine's overrides run during this constructor.
     */
    open inner class CoinLine(
        val coinType: BuyCoinType
    ) : BaseDialogLine() {

        lateinit var ui: ItemDetailBinder
        val productId = coinType.produceId
        val imageName = coinType.imageName
        val count = coinType.count
        val priceLabel = f_2.U(productId, "\$" + coinType.price)

        init {
            this.bindUI()
            this.initUI()
        }

        open fun buy() {
            val callback = CoinPurchaseCallback(this)
            val buyButton = this.ui.buyButton as ButtonActor
            // The greyed, untouchable button, the background and the dialog lock remain in place
            // until the billing result task runs.
            buyButton.face.setColor(Color.LIGHT_GRAY)
            val buyButton2 = this.ui.buyButton as ButtonActor
            buyButton2.setTouchable(Touchable.disabled)
            val outer = this@BuyCoinDialog
            val background = outer.dialogUi.background as Image
            background.setVisible(true)
            outer.setCanTouch(false)
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingServiceImpl).purchase(productId, callback)
            }
        }

        open fun bindUI() {
            UiLoader.load(this, "buyCoinLine")
        }

        open fun initUI() {
            val detail = ItemDetailBinder(0)
            ui = detail
            detail.bindActors(this)

            ui.img.setDrawable(AppServices.getPixmapLoader().getDrawable(imageName))

            ui.coinsLabel.setText(NumberFormat.getIntegerInstance().format(count.toLong()))

            val button = ui.buyButton as ButtonActor
            button.setText(priceLabel)

            // popular wins over best when both are set; with neither, the tag group is hidden.
            if (coinType.popular) {
                val group = ui.tagGroup as Group
                group.setVisible(true)

                ui.tagLabel.setText(LocaleStrings.get("vstring/label_most_popular"))
            } else if (coinType.best) {
                val group = ui.tagGroup as Group
                group.setVisible(true)

                ui.tagLabel.setText(LocaleStrings.get("vstring/label_best_deal"))
            } else {
                val group = ui.tagGroup as Group
                group.setVisible(false)
            }

            val buyButton = ui.buyButton as ButtonActor
            buyButton.addListener(ButtonClickListener(this))
        }

        inner class CoinPurchaseCallback(
            val owner: CoinLine
        ) : LorroLixCallback {

            /**
             * postRunnable runs the result task on the render thread, where scene2d actors are
             * changed.
             */
            override fun callback(data: LorroLixCallback.CallbackData) {
                Gdx.app.postRunnable(CoinPurchaseResultTask(this, data))
            }
        }

        inner class CoinPurchaseResultTask(
            val callback: CoinPurchaseCallback,
            val data: LorroLixCallback.CallbackData
        ) : Runnable {

            override fun run() {
                val line = callback.owner
                val buyButton = line.ui.buyButton as ButtonActor
                // The button is restored for both outcomes. Background and dialog touch are
                // restored only on failure; a success leaves them to the burst, which carries
                // EnableTouchAction as its finish callback.
                buyButton.face.setColor(Color.WHITE)
                val buyButton2 = line.ui.buyButton as ButtonActor
                buyButton2.setTouchable(Touchable.enabled)

                val dialog = line.outer()
                val icon = line.ui.img

                BuyCoinDialog.onBuyResult(dialog, data, line.count, icon)

                if (!data.result) {
                    (dialog.dialogUi.background as Image).setVisible(false)
                    dialog.setCanTouch(true)
                }
            }
        }

        fun outer(): BuyCoinDialog {
            return this@BuyCoinDialog
        }

    }

    /**
     * Saving-coin variant with its own layout and a second binder, ui2, whose buy button and image
     * are used instead of the base row's for buying and for the result.
     */
    inner class SavingCoinLine(coinType: BuyCoinType) : CoinLine(coinType) {

        lateinit var ui2: ShopDialogBinder

        /**
         * Refreshes the countdown text every frame.
         */
        override fun act(delta: Float) {
            super.act(delta)
            val label = ui2.timeLabel as Label
            label.setText(EventManager.getCountdownText())
        }

        override fun buy() {
            val callback = SavingCoinPurchaseCallback(this)
            ui2.buyButton.face.setColor(Color.LIGHT_GRAY)
            ui2.buyButton.setTouchable(Touchable.disabled)
            val outer = this@BuyCoinDialog
            (outer.dialogUi.background as Image).setVisible(true)
            outer.setCanTouch(false)
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingServiceImpl).purchase(productId, callback)
            }
        }

        override fun bindUI() {
            UiLoader.load(this, "buySavingCoinLine")
        }

        /**
         * Called from CoinLine's init block, so ui2 is assigned during base construction; as a
         * lateinit without an initializer, it keeps that value afterwards.
         */
        override fun initUI() {
            super.initUI()
            ui2 = ShopDialogBinder(0)
            ui2.bindActors(this)

            val label = ui2.origPriceLabel as Label
            label.setText(f_2.U(BuyCoinType.coins3.produceId, "\$" + BuyCoinType.savingCoin.origPrice))
        }

        inner class SavingCoinPurchaseCallback(
            val owner: SavingCoinLine
        ) : LorroLixCallback {

            override fun callback(data: LorroLixCallback.CallbackData) {
                Gdx.app.postRunnable(SavingCoinPurchaseResultTask(this, data))
            }
        }

        inner class SavingCoinPurchaseResultTask(
            val callback: SavingCoinPurchaseCallback,
            val data: LorroLixCallback.CallbackData
        ) : Runnable {

            override fun run() {
                val line = callback.owner
                line.ui2.buyButton.face.setColor(Color.WHITE)
                line.ui2.buyButton.setTouchable(Touchable.enabled)
                val dialog = line.outer()
                val c = line.ui2.img
                BuyCoinDialog.onBuyResult(dialog, data, line.count, c)
                if (data.result) {
                    // Success resets the stored savingCoins to 0 and removes the row; the null
                    // check makes a repeated result after removal do nothing here.
                    if (dialog.savingCoinLine != null) {
                        val m = GameDataStore.getInstance()
                        PrefsUtil.putInt(m.settingsPrefs, "savingCoins", 0, true)
                        dialog.savingCoinLine!!.remove()
                        dialog.savingCoinLine = null
                    }
                } else {
                    (dialog.dialogUi.background as Image).setVisible(false)
                    dialog.setCanTouch(true)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onBuyResult(
            dialog: BuyCoinDialog,
            data: LorroLixCallback.CallbackData,
            count: Int,
            icon: Image
        ) {
            // On success, coins burst from the icon's center, in stage coordinates, to the info
            // section's coin position. There is one item per entry of the list from f_2.T(count),
            // with interval 0.1 and duration 0.3.
            if (data.result) {
                val vector = icon.localToStageCoordinates(
                    Vector2(
                        icon.getWidth() / 2.0f,
                        icon.getHeight() / 2.0f
                    )
                )
                val outer = dialog
                // The !! requires the dialog's info section to exist when a purchase result
                // arrives.
                val vector2 = outer.infoSection!!.getCoinPosition()
                val list = f_2.T(count)
                val b = CoinFlyBurst(list.size)
                b.interval = 0.1f
                b.duration = 0.3f
                b.startPosition = vector
                b.endPosition = vector2
                b.itemCallback = ItemPickListener(outer, list)
                b.finishCallback = EnableTouchAction(outer)
                outer.getStage().addActor(b)
                b.start()
                AssetLoader.create(LocaleStrings.get("vstring/msg_buy_succeed"))
                    .show(outer.getStage())
            } else {
                AssetLoader.create(LocaleStrings.get("vstring/msg_buy_failed"))
                    .showError(dialog.getStage())
            }
        }
    }
}

/*
 * Runs the dialog for buying the coins collected in the saving box. It shows that stored total
 * against the box capacity and starts the billing purchase when the buy button is pressed. A
 * nested listener locks the dialog while the purchase runs. The billing result is posted back to
 * the render thread. On success, ten coins fly from the coin icon to the info section, each
 * carrying a share of the purchased amount. On failure, the dialog is unlocked so the player can
 * try again.
 */
package app.dialog

import app.common.ActionFactory
import app.widget.ButtonActor
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar
import app.widget.SpineActor
import billing.BillingServiceImpl
import app.i18n.LocaleStrings
import assets.AssetLoader
import app.rewards.EventManager
import app.rewards.GameDataStore
import app.ui2.GameViews
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.entities.BuyCoinType
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.framework.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.lorrolix.framework.scene2d.ui.actors.BaseProgressBar
import kotlin.jvm.internal.f_2

/** 购买存钱罐金币 */
class BuySavingCoinsDialog : BaseDialog2(true) {
    @JvmField val ui = GameViews()
    /**
     * Guards against a second purchase while one is pending. It is set on click and cleared only
     * on the failure path, so a successful purchase leaves the dialog locked.
     */
    @JvmField var purchasing = false

    /**
     * Read once when the dialog is created, so act() compares against this snapshot and not the
     * live store value.
     */
    @JvmField var savedCoins: Int = GameDataStore.getInstance().savingCoins
    /**
     * Button caption built by f_2.U from the saving-coin product id and its dollar-prefixed price.
     */
    val priceText: String = BuyCoinType.savingCoin.let {
        return@let f_2.U(it.produceId, "$" + it.price)
    }
    /** 原来的价格 */
    val origPriceText: String = BuyCoinType.coins3.let {
        return@let f_2.U(it.produceId, "$" + BuyCoinType.savingCoin.origPrice)
    }


    /** 购买按钮点击监听 */
    private inner class BuyButtonListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            // Taps during a pending purchase are ignored, so only one billing request can be in
            // flight from this dialog.
            if (this@BuySavingCoinsDialog.purchasing) {
                return
            }
            SoundPlayer.play("common/sound.button.click")
            // Before the request is sent, the button is greyed and made untouchable, the loading
            // icon is shown, and the whole dialog stops taking touches.
            val callback: LorroLixCallback = BillingCallback()
            ui.pauseButton.label.color = Color.LIGHT_GRAY
            ui.pauseButton.touchable = Touchable.disabled
            ui.starIcon.isVisible = true
            purchasing = true
            this@BuySavingCoinsDialog.setCanTouch(false)
            val billingService = LorroLix.billingService
            // With no billing service, no request is made and the UI stays in the locked state set
            // above.
            if (billingService != null) {
                (billingService as BillingServiceImpl).purchase(BuyCoinType.savingCoin.produceId, callback)
            }
        }

        internal inner class BillingCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // The billing result may arrive off the render thread, so the UI work is queued
                // with postRunnable to run on the libGDX render thread.
                Gdx.app.postRunnable(PurchaseResultRunnable(data))
            }

            internal inner class PurchaseResultRunnable(private val data: LorroLixCallback.CallbackData) : Runnable {
                override fun run() {
                    // Re-enables the buy button for both outcomes, before the success or failure
                    // branch runs.
                    ui.pauseButton.label.color = Color.WHITE
                    ui.pauseButton.touchable = Touchable.enabled
                    val coins: Int = BuyCoinType.savingCoin.count
                    val coinIcon: Image = ui.coinIcon
                    if (data.result) {
                        // 每个飞行金币对应的数量
                        val counts = coins / 10

                        // Spawns ten coins; each adds counts, which is the purchased amount
                        // divided by ten with integer division, so a count of 1000 gives 100 per
                        // coin.
                        for (idx in 0..9) {
                            val coin: Actor = f_2.G("coin")
                            // Converts the icon centre from its own coordinates into this dialog's
                            // space, so the coin starts centred on the icon.
                            val icon = coinIcon.localToAscendantCoordinates(this@BuySavingCoinsDialog, Vector2(coinIcon.width / 2, coinIcon.height / 2))
                            coin.setPosition(icon.x, icon.y, Align.center)
                            this@BuySavingCoinsDialog.stage.addActor(coin)
                            val loc = this@BuySavingCoinsDialog.infoSection!!.getCoinPosition()
                            // Half the coin size is subtracted from the target so the coin's
                            // centre, not its corner, lands on the info section's coin position.
                            val disActor: TemporalAction = ActionFactory.flyTo(loc.x - coin.width / 2, loc.y - coin.height / 2,
                                    0.15f, false, 0.3f, Interpolation.exp5)
                            disActor.interpolation = Interpolation.exp5
                            // Staggers the coins by 0.1 s each (the tenth starts at 0.9 s). Each
                            // coin scales to full size while flying, then runs CoinGainTask with
                            // its share and index, then removes itself.
                            coin.addAction(Actions.sequence(
                                    Actions.delay(0.1f * idx),
                                    Actions.parallel(Actions.scaleTo(1f, 1f, 0.15f), disActor),
                                    Actions.run(CoinGainTask(this@BuySavingCoinsDialog, counts, idx)),
                                    Actions.removeActor()))
                        }
                        // Shows the success message immediately, while the coins are still flying.
                        val message = AssetLoader.create(LocaleStrings.get("vstring/msg_buy_succeed"))
                        message.show(this@BuySavingCoinsDialog.stage)
                        return
                    } else {
                        // On failure, an error message is shown and the loading icon is hidden.
                        // The purchasing flag and dialog touch are then restored so the button
                        // works again.
                        val message = AssetLoader.create(LocaleStrings.get("vstring/msg_buy_failed"))
                        message.showError(this@BuySavingCoinsDialog.stage)
                        ui.starIcon.isVisible = false
                        this@BuySavingCoinsDialog.purchasing = false
                        this@BuySavingCoinsDialog.setCanTouch(true)
                        return
                    }
                }
            }
        }
    }

    /**
     * Every actor is looked up from the loaded layout before any text or progress is set. Those
     * later calls dereference these fields.
     */
    override fun initUI() {
        ui.scoreLabel = findActor("coinLabel") as Label
        ui.timeLabel = findActor("maxNumLabel") as Label
        ui.levelLabel = findActor("timeLabel") as Label
        ui.pauseButton = findActor("buy") as ButtonActor
        ui.coinLabel = findActor("origPriceLabel") as Label
        ui.topGroup = findActor("btnGroup") as Group   //可以购买
        val coinGroup = findActor("coinGroup") as Group
        val progressGroup = findActor("proogressGroup") as Group
        ui.bottomGroup = findActor("remindGroup") as Group
        val savingGroup = findActor("savingGroup") as Group
        ui.coinIcon = findActor("coin") as Image
        ui.starIcon = findActor("loading") as Image
        val closeButton = findActor("close") as ImageButton
        ui.titleLabel = findActor("fullLabell") as Label   ///满了
        ui.hintLabel = findActor("infoLabel") as Label
        ui.progressBar = findActor("progressBar") as ProgressBar
        ui.spine = findActor("moneyBox") as SpineActor
        // Button and original-price texts come from the values computed when the dialog was
        // constructed. The info line is formatted with the full saving capacity.
        ui.pauseButton.setText(priceText)
        ui.coinLabel.setText(origPriceText)
        ui.hintLabel.setText(LocaleStrings.format("vstring/label_saving_coins_info", BuyCoinType.savingCoin.count))
        // refreshProgress needs the progress bar, labels and spine already bound. It runs before
        // the section is added, the content is laid out and the dialog animates in.
        refreshProgress()
        addSection()
        layoutContent()
        animateIn()
    }

    fun refreshProgress() {
        var undergoingCount: Int = GameDataStore.getInstance().savingCoins
        val savingCount: Int = BuyCoinType.savingCoin.count
        // Clamps the stored amount to the capacity. For example, 1200 stored with a capacity of
        // 1000 shows a bar at 1000/1000 and the label 1000.
        if (undergoingCount > savingCount) {
            undergoingCount = savingCount
        }
        val progressBar: BaseProgressBar = ui.progressBar
        progressBar.max = savingCount.toFloat()
        progressBar.progress = undergoingCount.toFloat()
        ui.scoreLabel.setText(undergoingCount)
        ui.timeLabel.setText(BuyCoinType.savingCoin.count)
        // The box uses the "fullIdle" loop only once the clamped amount reaches capacity, and
        // "idle" otherwise.
        if (undergoingCount >= BuyCoinType.savingCoin.count) {
            ui.spine.setAnimation("fullIdle", true)
        } else {
            ui.spine.setAnimation("idle", true)
        }

    }

    override fun bindListeners() {
        ui.pauseButton.addListener(BuyButtonListener())
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_saving_coins_dialog.xml")
    }

    /**
     * Re-evaluated every frame. A full box shows the full title and the buy group, while an
     * unfilled box shows the amount label and the reminder group instead.
     */
    override fun act(delta: Float) {
        super.act(delta)
        if (savedCoins >= BuyCoinType.savingCoin.count) {
            ui.titleLabel.isVisible = true
            ui.scoreLabel.isVisible = false
            ui.topGroup.isVisible = true
            ui.bottomGroup.isVisible = false
            // Countdown text is refreshed each frame while the box is full, so it keeps ticking
            // without a separate timer.
            ui.levelLabel.setText(EventManager.getCountdownText())
        } else {
            ui.titleLabel.isVisible = false
            ui.scoreLabel.isVisible = true
            ui.topGroup.isVisible = false
            ui.bottomGroup.isVisible = true
        }

    }
}

/*
 * Shows a purchase dialog for one SoapType whose three rows grant 1, 5 or 10 soaps, with the first
 * row optionally replaced by a watch-ad row. bindUI loads the layout shared with food and binds
 * ui; initUI sets the happy value text, stacks the rows in a centred Table and then calls
 * addSection, layoutContent and animateIn. Rows are inner classes that act on the enclosing dialog
 * through this@BuySoapDialog. A paid click either switches to BuyCoinDialog when coins are short
 * or spends them, adds soap to AlroBexStore, syncs the user and hides the dialog one second later.
 */
package app.pet.gift

import app.widget.BaseDialogLine
import app.dialog.BuyCoinDialog
import app.dialog.BaseDialog2
import app.i18n.LocaleStrings
import app.alrobex.store.AlroBexStore
import app.rewards.GameDataStore
import app.rewards.UserSync
import app.services.AppServices
import assets.AssetLoader
import app.ui2.AdEventForwarder
import app.ui2.RewardAdPanelBinder
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.alrobex.enums.SoapType
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLixCallback
import kotlin.jvm.internal.f_2

class BuySoapDialog(
    val soap: SoapType
) : BaseDialog2(true) {

    /**
     * listener is cast to the Label for the happy value and adapter to the Group holding the rows,
     * so both depend on the layout loaded in bindUI.
     */
    val ui = AdEventForwarder(1)

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_food_or_soap_dialog.xml")
        ui.bindViews(this)
    }

    /**
     * The happy value is prefixed with a plus, e.g. happyValue 2 shows "+2".
     */
    override fun initUI() {
        (ui.listener as Label).setText("+${soap.happyValue}")

        val content = Table()
        (ui.adapter as Group).addActor(content)
        LayoutUtil.center(content)

        // The single-item line is free through a rewarded ad when ads are available
        val line1 = when {
            // With canWatchAd false, or f_2.q() false, the first row is a paid row at soap.price.
            f_2.q() && soap.canWatchAd -> WatchAdSoapLine(soap)
            else -> SoapBuyLine(soap, 1, soap.price)
        }
        // Bulk rows read price5 and price10 directly instead of multiplying price.
        val line2 = SoapBuyLine(soap, 5, soap.price5)
        val line3 = SoapBuyLine(soap, 10, soap.price10)
        // Each row() starts a new row, so the lines stack in the order 1, 5, 10.
        content.row()
        content.add(line1)
        content.row()
        content.add(line2)
        content.row()
        content.add(line3)

        addSection()
        layoutContent()
        animateIn()
    }

    /**
     * Open so WatchAdSoapLine can replace the button and the click handling while keeping the same
     * layout and binding.
     */
    open inner class SoapBuyLine(
        val soap: SoapType,
        val quantity: Int,
        val price: Int,
    ) : BaseDialogLine() {
        /**
         * Must stay above the init block: init calls initUI, which uses view, including in
         * overrides.
         */
        val view = RewardAdPanelBinder(0)

        init {
            UiLoader.load(this, "buyFoodOrSoapLine")
            initUI()
        }

        /**
         * Called once from the constructor, so only one click listener is ever bound per row.
         */
        open fun initUI() {
            view.bindActors(this)
            view.icon.setDrawable(AppServices.getPixmapLoader().getDrawable(soap.imageName))
            view.numLabel.setText("x ${quantity}")
            view.buyButton.setText("$price")
            bindPurchaseClick()
        }

        open fun bindPurchaseClick() {
            view.buyButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    onPurchaseClicked()
                }
            })
        }

        /**
         * The balance must be at least price; 30 coins buys a 30-coin row, 29 opens the coin shop.
         */
        open fun onPurchaseClicked() {
            val gameData = GameDataStore.getInstance()
            if (gameData.getCoins() < price) {
                SoundPlayer.play("common/sound.button.click")
                // This dialog animates out, and the coin shop is built on it with a close callback
                // given this dialog.
                this@BuySoapDialog.animateOut()
                val buyCoinDialog = (BuyCoinDialog(false).build(this@BuySoapDialog)) as BuyCoinDialog
                buyCoinDialog.setCloseCallback(ReceiveDialogRefreshTask(this@BuySoapDialog))
                // Places the shop centred over this dialog, e.g. a 600 by 400 dialog and a 300 by
                // 200 shop give (150, 100).
                buyCoinDialog.setPosition(
                    this@BuySoapDialog.width / 2f - buyCoinDialog.width / 2f,
                    this@BuySoapDialog.height / 2f - buyCoinDialog.height / 2f
                )
                LayoutUtil.center(buyCoinDialog)
                // The early return leaves coins and soap unchanged.
                return
            } else {
                // Disables input on the dialog so repeated clicks cannot buy twice during the
                // effect.
                this@BuySoapDialog.setCanTouch(false)
                val target = view.buyButton.iconActor
                // Runs as the first step of the coin's sequence, so the balance and soap change
                // before the coin moves, not at click time.
                val action = Actions.run {
                    val gameData = GameDataStore.getInstance()
                    gameData.spendCoins(price)
                    AlroBexStore.getInstance().addSoap(soap, quantity)
                    this@BuySoapDialog.releaseSections()
                    UserSync.syncUser()
                    view.buyButton.touchable = Touchable.enabled
                }
                SoundPlayer.play("common/sound.buy.success")
                f_2.G("coin").apply {
                    // infoSection is dereferenced with !! and must be set before any row is
                    // clicked.
                    val pos = this@BuySoapDialog.infoSection!!.getCoinPosition()
                    setPosition(pos.x, pos.y, Align.center)
                    LayoutUtil.prepareEffect(this)
                    // Added to this row's stage, so the row has to be on a stage at click time.
                    this@SoapBuyLine.stage.addActor(this)

                    // The destination is the centre of the buy button's icon converted to stage
                    // coordinates, e.g. local (20, 20) for a 40 by 40 icon.
                    val pos2 = target.localToStageCoordinates(
                        Vector2(
                            target.width / 2f,
                            target.height / 2f
                        )
                    )
                    // Sequence: grant, a 0.6 second exp5 move to the button, then the coin removes
                    // itself.
                    addAction(
                        Actions.sequence(
                            action,
                            Actions.moveToAligned(
                                pos2.x,
                                pos2.y,
                                Align.center,
                                0.6f,
                                Interpolation.exp5
                            ),
                            Actions.removeActor()
                        )
                    )
                }
                // Attached to the row, not the coin; the one-second delay outlasts the 0.6 second
                // flight before the dialog hides with its closeCallback.
                addAction(
                    Actions.delay(
                        1f,
                        Actions.run {
                            this@BuySoapDialog.hide(this@BuySoapDialog.closeCallback)
                        }
                    )
                )
            }
        }
    }

    /**
     * Quantity 1 and price 0 are fixed here; soap is granted only when the callback reports
     * success.
     */
    inner class WatchAdSoapLine(
        soap: SoapType,
    ) : SoapBuyLine(soap, 1, 0) {
        /**
         * super.initUI already called the overridden bindPurchaseClick, so the click is bound to
         * watchAdButton, which is shown while buyButton is hidden.
         */
        override fun initUI() {
            super.initUI()
            view.watchAdButton.setVisible(true)
            view.buyButton.setVisible(false)
        }
        override fun bindPurchaseClick() {
            view.watchAdButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    onPurchaseClicked()
                }
            })
        }

        /**
         * Skips the coin check entirely; if f_2.q() returns false nothing happens on click.
         */
        override fun onPurchaseClicked() {
            val cb = object : LorroLixCallback {
                override fun callback(data: LorroLixCallback.CallbackData) {
                    if (data.result) {
                        val gameData = GameDataStore.getInstance()
                        // For this row price is 0, so the value spent is 0.
                        gameData.spendCoins(price)
                        AlroBexStore.getInstance().addSoap(soap, quantity)
                        this@BuySoapDialog.releaseSections()
                        UserSync.syncUser()
                        // The dialog hides 0.2 seconds after the grant, forwarding its
                        // closeCallback.
                        this@BuySoapDialog.addAction(
                            Actions.delay(
                                0.2f,
                                Actions.run {
                                    this@BuySoapDialog.hide(this@BuySoapDialog.closeCallback)
                                }
                            )
                        )

                    } else {
                        // A failed result shows data.msg through LocaleStrings on this row's stage
                        // and leaves the dialog open.
                        AssetLoader.create(LocaleStrings.get(data.msg)).show(stage)
                    }
                }
            }
            if (f_2.q()) {
                f_2.L0(cb)
            }
        }
    }

}

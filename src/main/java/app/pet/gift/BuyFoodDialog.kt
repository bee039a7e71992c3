/*
 * Shows a purchase dialog for one FoodType with three rows that grant 1, 5 or 10 units; the first
 * row may instead be a watch-ad row. bindUI loads the shared layout and binds ui, and initUI fills
 * the happy value label, stacks the rows in a centred Table, then runs addSection, layoutContent
 * and animateIn. Each row is an inner class, so it reaches the enclosing dialog through
 * this@BuyFoodDialog to lock input, open the coin shop or hide. A paid click checks the
 * GameDataStore balance, then either switches to BuyCoinDialog or spends coins, adds food to
 * AlroBexStore, syncs the user and hides after one second.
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
import cn.lorrolix.alrobex.enums.FoodType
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

class BuyFoodDialog(
    val food: FoodType,
) : BaseDialog2(true) {

    /**
     * initUI reads listener as the Label for the happy value and adapter as the Group that hosts
     * the rows, so both casts rely on the layout bound in bindUI.
     */
    val ui = AdEventForwarder(1)

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_food_or_soap_dialog.xml")
        ui.bindViews(this)
    }

    /**
     * The happy value gets a leading plus, e.g. happyValue 3 shows "+3".
     */
    override fun initUI() {
        (ui.listener as Label).setText("+${food.happyValue}")

        val content = Table()
        (ui.adapter as Group).addActor(content)
        LayoutUtil.center(content)

        // The single-item line is free through a rewarded ad when ads are available
        val line1 = when {
            // Both conditions must hold; a food with canWatchAd false always gets a paid first row
            // at food.price.
            f_2.q() && food.canWatchAd -> WatchAdFoodLine(food)
            else -> FoodBuyLine(food, 1, food.price)
        }
        // The 5 and 10 packs read their own price fields rather than a multiple of price.
        val line2 = FoodBuyLine(food, 5, food.price5)
        val line3 = FoodBuyLine(food, 10, food.price10)
        // Calling row() before each add puts every line on its own row, in the order 1, 5, 10.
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
     * Open so WatchAdFoodLine can swap the visible button and the click behaviour while reusing
     * the layout and binding.
     */
    open inner class FoodBuyLine(
        val food: FoodType,
        val quantity: Int,
        val price: Int,
    ) : BaseDialogLine() {
        /**
         * Declared above the init block so it already exists when init calls initUI; placed below,
         * it would be null during initUI and its overrides.
         */
        val view = RewardAdPanelBinder(0)

        init {
            UiLoader.load(this, "buyFoodOrSoapLine")
            initUI()
        }

        /**
         * Runs once from the constructor, so each row gets exactly one click listener.
         */
        open fun initUI() {
            view.bindActors(this)
            view.icon.setDrawable(AppServices.getPixmapLoader().getDrawable(food.imageName))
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
         * An equal balance is enough: 50 coins buys a 50-coin row, 49 opens the coin shop.
         */
        open fun onPurchaseClicked() {
            val gameData = GameDataStore.getInstance()
            if (gameData.getCoins() < price) {
                SoundPlayer.play("common/sound.button.click")
                // The coin shop is built on this dialog and its close callback is given this
                // dialog.
                this@BuyFoodDialog.animateOut()
                val buyCoinDialog = (BuyCoinDialog(false).build(this@BuyFoodDialog)) as BuyCoinDialog
                buyCoinDialog.setCloseCallback(ReceiveTimerRefreshTask(this@BuyFoodDialog))
                // Centres the shop over this dialog, e.g. an 800 by 600 dialog and a 400 by 300
                // shop give (200, 150).
                buyCoinDialog.setPosition(
                    this@BuyFoodDialog.width / 2f - buyCoinDialog.width / 2f,
                    this@BuyFoodDialog.height / 2f - buyCoinDialog.height / 2f
                )
                LayoutUtil.center(buyCoinDialog)
                // Nothing is spent or granted on this path.
                return
            } else {
                // Locks the dialog so the same purchase cannot be triggered again while the effect
                // plays.
                this@BuyFoodDialog.setCanTouch(false)
                val target = view.buyButton.iconActor
                // Wrapped as an action so the spend, grant, release and sync happen as the first
                // step of the coin's sequence, before it starts moving.
                val action = Actions.run {
                    val gameData = GameDataStore.getInstance()
                    gameData.spendCoins(price)
                    AlroBexStore.getInstance().addFood(food, quantity)
                    this@BuyFoodDialog.releaseSections()
                    UserSync.syncUser()
                    view.buyButton.touchable = Touchable.enabled
                }
                SoundPlayer.play("common/sound.buy.success")
                f_2.G("coin").apply {
                    // infoSection is read with !!, so it must be set by the time a row is clicked.
                    val pos = this@BuyFoodDialog.infoSection!!.getCoinPosition()
                    setPosition(pos.x, pos.y, Align.center)
                    LayoutUtil.prepareEffect(this)
                    // The coin is added to this row's stage, so the row must be on a stage when
                    // clicked.
                    this@FoodBuyLine.stage.addActor(this)

                    // Targets the centre of the buy button's icon in stage coordinates, e.g. a 40
                    // by 40 icon converts local (20, 20), matching the coin's stage-level
                    // position.
                    val pos2 = target.localToStageCoordinates(
                        Vector2(
                            target.width / 2f,
                            target.height / 2f
                        )
                    )
                    // Order is grant, a 0.6 second exp5 flight to the button, then removal of the
                    // coin.
                    addAction(
                        Actions.sequence(
                            action,
                            Actions.moveToAligned(
                                pos2.x, pos2.y, Align.center, 0.6f, Interpolation.exp5
                            ),
                            Actions.removeActor()
                        )
                    )
                }
                // This action belongs to the row, not the coin; after one second, longer than the
                // 0.6 second flight, the dialog hides and hands on its own closeCallback.
                addAction(
                    Actions.delay(
                        1f,
                        Actions.run {
                            this@BuyFoodDialog.hide(this@BuyFoodDialog.closeCallback)
                        }
                    )
                )

            }
        }
    }

    /**
     * Fixes quantity 1 and price 0, and grants only when the callback reports success.
     */
    inner class WatchAdFoodLine(
        food: FoodType,
    ) : FoodBuyLine(food, 1, 0) {
        /**
         * super.initUI has already bound the click through the overridden bindPurchaseClick, so
         * the listener sits on watchAdButton.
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
         * No coin check is made; when f_2.q() is false the click does nothing.
         */
        override fun onPurchaseClicked() {
            val cb = object : LorroLixCallback {
                override fun callback(data: LorroLixCallback.CallbackData) {
                    if (data.result) {
                        val gameData = GameDataStore.getInstance()
                        // price is 0 for this row, so this spends the constructor's 0.
                        gameData.spendCoins(price)
                        AlroBexStore.getInstance().addFood(food, quantity)
                        this@BuyFoodDialog.releaseSections()
                        UserSync.syncUser()
                        // Hides 0.2 seconds after the grant, passing the dialog's closeCallback.
                        this@BuyFoodDialog.addAction(
                            Actions.delay(
                                0.2f,
                                Actions.run {
                                    this@BuyFoodDialog.hide(this@BuyFoodDialog.closeCallback)
                                }
                            )
                        )

                    } else {
                        // On failure data.msg is looked up through LocaleStrings and shown on this
                        // row's stage; the dialog stays open.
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

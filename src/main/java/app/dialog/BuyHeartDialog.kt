/*
 * Shows a shop dialog that adds lives either by spending coins or by watching a rewarded ad.
 * initUI builds two purchase lines, and each line's buy() either sends the player to the coin shop
 * or deducts the cost. It then writes the new life total to the settings prefs, releases the
 * dialog sections and syncs the user. Finally it closes the dialog on a delayed action. The outer
 * dialog's touch state, sections and close callback are shared by both line types through
 * inner-class references.
 */
package app.dialog

import app.hud.LifeItem
import app.i18n.LocaleStrings
import assets.AssetLoader
import app.rewards.GameDataStore
import app.rewards.UserSync
import app.time.TimeUtil
import app.ui2.ActorBinder
import app.ui2.RewardAdPanelBinder
import app.util.LayoutUtil
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.BaseDialogLine
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLixCallback
import kotlin.jvm.internal.f_2

/**
 * The push flag is passed straight to BaseDialog2.
 */
class BuyHeartDialog(push: Boolean) : BaseDialog2(push) {
    @JvmField var changeCallback: Runnable? = null
    val dialogUi = ActorBinder(1)
    /**
     * Holds the store's dailyLifeAdCount, not the player's life total; initUI compares it with 3
     * to decide whether the ad line is offered.
     */
    var lives: Int = 0

    init {
        contentOffset = 50f
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_heart_dialog.xml")
    }

    override fun initProperties() {
        // initProperties must run before initUI, because initUI reads lives to choose the first
        // line.
        lives = GameDataStore.getInstance().dailyLifeAdCount
    }

    override fun initUI() {
        dialogUi.bindActors(this)
        // Buy heart lines container
        val shopGroup = Table()
        (dialogUi.tertiary as Group).addActor(shopGroup)
        LayoutUtil.center(shopGroup)

        // The first row is a free ad line only while f_2.q() is true and fewer than 3 ad rewards
        // are counted; for example, a count of 3 falls back to a paid line of 1 life for 100
        // coins.
        val bl0: BuyHeartLine
        if (f_2.q() && lives < 3) {
            // watch ad
            bl0 = WatchAdLine()
        } else {
            bl0 = BuyHeartLine(1, 100)
        }
        // The second row always offers 5 lives for 500 coins.
        val bl1 = BuyHeartLine(5, 500)
        shopGroup.row()
        shopGroup.add(bl0)
        shopGroup.row()
        shopGroup.add(bl1)

        val header = LifeItem(false)
        // The LifeItem header is registered as the header section before addSection and
        // layoutContent run, so it takes part in the layout.
        headerSection = header
        actors.add(header)

        addSection()
        layoutContent()
        animateIn()
    }

    /**
     * One purchase row of heartAmount lives for price coins; it is open so WatchAdLine can swap
     * the button and the payment path.
     */
    open inner class BuyHeartLine(val heartAmount: Int, val price: Int) : BaseDialogLine() {
        val heartUi = RewardAdPanelBinder(1)

        init {
            UiLoader.load(this, "buyHeartLine")
            // initUI is open and called from this init block, so a subclass override runs here
            // before the subclass's own initializers.
            initUI()
        }

        open fun bindClickListener() {
            heartUi.buyButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    this@BuyHeartLine.buy()
                }
            })
        }

        /**
         * With too few coins the dialog animates out and a BuyCoinDialog opens, with a
         * DialogRefreshTask for this dialog as its close callback; no lives are added on that
         * path.
         */
        open fun buy() {
            val dataSync = GameDataStore.getInstance()
            if (dataSync.coins < price) {
                SoundPlayer.play("common/sound.button.click")
                this@BuyHeartDialog.animateOut()
                (BuyCoinDialog(false).build(this@BuyHeartDialog) as BuyCoinDialog).setCloseCallback(DialogRefreshTask(this@BuyHeartDialog))
                return
            }

            // Touch is disabled for the whole dialog so a second tap cannot start another purchase
            // while the coin animation plays.
            this@BuyHeartDialog.setCanTouch(false)
            val buyBtn = heartUi.buyButton
            val actor = buyBtn.iconActor
            // Coins are spent, lives stored and the user synced inside this action, which is the
            // first step of the coin sequence, so it runs when the coin actor is first acted on
            // rather than after it arrives.
            val deductScore = Actions.run(object : Runnable {
                override fun run() {
                    GameDataStore.getInstance().spendCoins(price)
                    val store = GameDataStore.getInstance()
                    // New total is the stored lives plus heartAmount; for example, 2 stored lives
                    // plus a 5-life line gives 7.
                    val newLives = store.lives + heartAmount
                    PrefsUtil.putInt(store.settingsPrefs, "lives", newLives, true)

                    this@BuyHeartDialog.releaseSections()
                    UserSync.syncUser()
                    heartUi.buyButton.touchable = Touchable.enabled
                }
            })

            SoundPlayer.play("common/sound.buy.success")

            val coinActor = f_2.G("coin")
            val pos1 = this@BuyHeartDialog.infoSection!!.getCoinPosition()
            coinActor.setPosition(pos1.x, pos1.y, Align.center)
            LayoutUtil.prepareEffect(coinActor)
            stage.addActor(coinActor)
            // Target is the centre of the buy button's icon in stage coordinates, so the coin
            // flies from the info section's coin position to the button over 0.6 seconds.
            val pos = actor.localToStageCoordinates(Vector2(actor.width / 2, actor.height / 2))
            // Move action
            coinActor.addAction(Actions.sequence(
                deductScore,
                Actions.moveToAligned(pos.x, pos.y, Align.center, 0.6f, Interpolation.exp5),
                Actions.removeActor()
            ))

            // Close the dialog once the purchase animation is done
            addAction(Actions.delay(1f, Actions.run(object : Runnable {

                // Runs 1 second after the purchase starts, after the 0.6-second coin flight, and
                // hides the dialog with its own close callback.
                override fun run() {
                    this@BuyHeartDialog.hide(this@BuyHeartDialog.closeCallback)
                }

            })))
        }

        open fun initUI() {
            heartUi.bindActors(this)
            heartUi.numLabel.setText("x " + heartAmount)
            heartUi.buyButton.setText(price.toString() + "")

            bindClickListener()
        }
    }

    /**
     * Ad-based row priced at 0 coins for 1 life; it uses watchAdButton in place of buyButton.
     */
    inner class WatchAdLine : BuyHeartLine(1, 0) {

        override fun bindClickListener() {
            heartUi.watchAdButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    this@WatchAdLine.buy()
                }
            })
        }

        /**
         * The reward is granted only when the ad callback reports success; a failure shows the
         * localized message on this line's stage.
         */
        override fun buy() {
            val cb = object : LorroLixCallback {
                override fun callback(data: LorroLixCallback.CallbackData) {
                    if (data.result) {
                        val gameData = GameDataStore.getInstance()

                        // price is 0 for this line, so this spend call uses an amount of 0.
                        gameData.spendCoins(price)
                        PrefsUtil.putInt(gameData.settingsPrefs, "lives", gameData.lives + heartAmount, true)

                        this@BuyHeartDialog.releaseSections()
                        UserSync.syncUser()

                        val lastTime = gameData.dailyLifeAdCount
                        val today = gameData.dateFormat.format(TimeUtil.now())
                        // Stored as "<formatted today>,<count>", with the count one higher than
                        // dailyLifeAdCount read just before.
                        PrefsUtil.putString(gameData.settingsPrefs, "watchAdGetLives", today + "," + (lastTime + 1), true)
                        // Close the dialog shortly after the reward is granted
                        this@BuyHeartDialog.addAction(Actions.delay(0.2f, Actions.run(object : Runnable {
                            override fun run() {
                                this@BuyHeartDialog.hide(this@BuyHeartDialog.closeCallback)
                            }
                        })))
                    } else {
                        AssetLoader.create(LocaleStrings.get(data.msg)).show(this@WatchAdLine.stage)
                    }
                }

            }
            // watch ad
            if (f_2.q()) {
                f_2.L0(cb)
            }
        }

        override fun initUI() {
            super.initUI()
            // super.initUI has already bound the listener to watchAdButton through the overridden
            // bindClickListener, so only the visibility of the two buttons changes here.
            heartUi.watchAdButton.isVisible = true
            heartUi.buyButton.isVisible = false
        }
    }

}

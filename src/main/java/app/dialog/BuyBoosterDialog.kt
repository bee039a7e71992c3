/*
 * Shows the purchase dialog for one booster type: a scrolling list of three offer lines (one, five
 * and ten boosters) and a looping help animation. Each line is an inner class that loads its
 * layout, binds its widgets and attaches its click listener from its constructor, so subclasses
 * change behaviour by overriding initUI, buy and buyWithCoins. A coin purchase spends coins and
 * adds boosters in the first step of a coin-fly animation, then hides the dialog after one second;
 * a shortfall swaps this dialog for the coin dialog. The single-booster line can be replaced by a
 * watch-ad line whose success records a daily ad count in preferences.
 */
package app.dialog

import app.services.AppServices
import app.ui2.RewardAdPanelBinder
import app.ui2.SoapWidgets
import app.i18n.LocaleStrings
import app.rewards.GameDataStore
import app.rewards.UserSync
import app.path.EventKeys
import app.time.TimeUtil
import assets.AssetLoader
import app.util.LayoutUtil
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.BaseDialogLine
import cn.lorrolix.entities.BoosterType
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLixCallback
import kotlin.jvm.internal.f_2

class BuyBoosterDialog(
    val boosterType: BoosterType
) : BaseDialog2(true) {

    /**
     * Read once in initProperties; it decides which single-booster line initUI builds.
     */
    var ownedCount: Int = 0
    val dialogUi = SoapWidgets(1)

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_booster_dialog.xml")
        this.dialogUi.bindActors(this)
    }

    override fun initProperties() {
        this.ownedCount = GameDataStore.getInstance().getDailyBoosterAdCount(boosterType)
    }

    override fun initUI() {
        val m = this.dialogUi
        (m.label as Label).setText(LocaleStrings.get(boosterType.name))
        val content = Table()
        val scrollPane = ScrollPane(content)
        scrollPane.setScrollingDisabled(true, false)
        scrollPane.setSize((m.group as Group).getWidth(), (m.group as Group).getHeight())
        scrollPane.setPosition(0.0f, 0.0f)
        (m.group as Group).addActor(scrollPane)

        // The single booster can be earned by watching an ad up to three times
        val type = if (!f_2.q() || 3 <= this.ownedCount)
            // The priced single line is chosen when f_2.q() returns false or ownedCount is at
            // least 3. For example, ownedCount 2 with q() true gives the watch-ad line, while
            // ownedCount 3 gives this one.
            BoosterLine(boosterType, 1, boosterType.price)
        else
            WatchAdBoosterLine(boosterType)

        val type5 = BoosterLine(boosterType, 5, boosterType.price5)
        val type10 = BoosterLine(boosterType, 10, boosterType.price10)
        
        content.row()
        content.add(type)
        content.row()
        content.add(type5)
        content.row()
        content.add(type10)
        
        this.addSection()
        this.layoutContent()
        this.animateIn()

        // Only boosterRefresh and boosterHint are matched; every other type falls back to the undo
        // help animation.
        val str: String = if (boosterType == BoosterType.boosterRefresh)
            "help/helpBoosterRefresh"
        else if (boosterType == BoosterType.boosterHint)
            "help/helpBoosterHint"
        else
            "help/helpBoosterUndo"

        val eb = AppServices.getSettingsStore().createSpineActor(str)
        eb.setScale(0.7f)
        eb.setAnimation("help", true)
        (m.panel as Group).addActor(eb)
        LayoutUtil.center(eb)
    }

    /**
     * Single-booster line with price 0 whose button starts an ad instead of spending coins; initUI
     * swaps the visible button, and buy attaches the listener to the ad button.
     */
    inner class WatchAdBoosterLine(type: BoosterType) : BoosterLine(type, 1, 0) {

        override fun buy() {
            // The click goes through buyWithCoins, which this class overrides with the ad flow, so
            // the inherited coin path is not reached from this button.
            this@WatchAdBoosterLine.ui.watchAdButton.addListener(object : ClickListener() {
                override fun clicked(
                    event: InputEvent?,
                    x: Float,
                    y: Float
                ) {
                    SoundPlayer.play("common/sound.button.click")
                    this@WatchAdBoosterLine
                        .buyWithCoins()
                }
            })
        }

        override fun buyWithCoins() {
            val callback = object : LorroLixCallback {

                override fun callback(data: LorroLixCallback.CallbackData) {
                    val line = this@WatchAdBoosterLine
                    if (data.result) {
                        GameDataStore.getInstance().addBooster(
                            line.boosterType,
                            line.quantity
                        )
                        val store: GameDataStore = GameDataStore.getInstance()
                        val adType: BoosterType = line.boosterType
                        val count: Int = store.getDailyBoosterAdCount(adType)
                        // Stores the formatted current time and the next count joined by a comma;
                        // with count 2 the stored value ends in ",3".
                        val dateTime: String =
                            store.dateFormat.format(TimeUtil.now()) + "," + (count + 1)
                        PrefsUtil.putString(
                            store.settingsPrefs,
                            EventKeys.concat("watchAdBooster_", adType.code), dateTime, true
                        )
                        val i = line.outer()
                        i.releaseSections()
                        UserSync.syncUser()
                        i.addAction(Actions.delay(0.2f, Actions.run(object : Runnable {

                            override fun run() {
                                val i_: BuyBoosterDialog = this@BuyBoosterDialog
                                i_.hide(i_.closeCallback)
                            }
                        })))
                    } else {
                        // On failure nothing is granted and the dialog stays open; data.msg is
                        // used as a localization key for the error text.
                        AssetLoader.create(LocaleStrings.get(data.msg))
                            .showError(line.getStage())
                    }
                }
            }
            // The ad request is made only when f_2.q() is true; otherwise the click has no effect
            // and no callback arrives.
            if (f_2.q()) {
                f_2.L0(callback)
            }
        }

        override fun initUI() {
            // super.initUI binds widgets, fills the labels and calls buy, which here hooks the ad
            // button; the visibility swap runs after that.
            super.initUI()
            val d = this.ui
            d.watchAdButton.setVisible(true)
            d.buyButton.setVisible(false)
        }
    }

    /**
     * One offer row: quantity boosters for price coins. The init block calls the overridable
     * initUI, so a subclass override runs before that subclass's own property initializers.
     */
    open inner class BoosterLine(
        type: BoosterType,
        quantity: Int,
        price: Int
    ) : BaseDialogLine() {
        val ui = RewardAdPanelBinder(0)
        val boosterType: BoosterType
        val quantity: Int
        val price: Int

        init {
            this.boosterType = type
            this.quantity = quantity
            this.price = price
            UiLoader.load(this, "buyBoosterLine")
            this.initUI()
        }

        open fun buy() {
            this.ui.buyButton.addListener(object : ClickListener() {
                override fun clicked(
                    event: InputEvent?,
                    x: Float,
                    y: Float
                ) {
                    SoundPlayer.play("common/sound.button.click")
                    this@BoosterLine.buyWithCoins()
                }
            })
        }

        open fun buyWithCoins() {
            // The balance must be at least price, e.g. 50 coins buys a price-50 line but not a
            // price-51 one.
            if (GameDataStore.getInstance().getCoins()
                >= this.price
            ) {
                // Locks the whole dialog so no second purchase starts during the animation; only
                // the buy button is made touchable again, when the purchase step runs.
                this@BoosterLine.outer().setCanTouch(false)
                val target: Actor = this.ui.buyButton.iconActor
                // The purchase is committed here, as the first step of the fly sequence, so coins
                // are spent and boosters added when the effect starts, not when the coin arrives.
                val seq: RunnableAction = Actions.run(object : Runnable {

                    override fun run() {
                        GameDataStore.getInstance().spendCoins(this@BoosterLine.price)
                        GameDataStore.getInstance().addBooster(
                            this@BoosterLine.boosterType,
                            this@BoosterLine.quantity
                        )
                        this@BoosterLine.outer().releaseSections()
                        UserSync.syncUser()
                        this@BoosterLine.ui.buyButton.setTouchable(Touchable.enabled)
                    }
                })
                SoundPlayer.play("common/sound.buy.success")
                val fly = f_2.G("coin")
                val v: Vector2 = this@BoosterLine.outer().infoSection!!.getCoinPosition()
                fly.setPosition(v.x, v.y, 1)
                LayoutUtil.prepareEffect(fly)
                this.getStage().addActor(fly)
                val v2: Vector2 = target.localToStageCoordinates(
                    Vector2(
                        target.getWidth() / 2.0f,
                        target.getHeight() / 2.0f
                    )
                )
                fly.addAction(
                    Actions.sequence(
                        seq,
                        Actions.moveToAligned(
                            v2.x,
                            v2.y,
                            1,
                            0.6f,
                            Interpolation.exp5
                        ),
                        Actions.removeActor()
                    )
                )
                // The 1 s delay outlasts the 0.6 s coin flight, so the dialog hides after the coin
                // reaches the button.
                this.addAction(Actions.delay(1.0f, Actions.run(object : Runnable {

                    override fun run() {
                        val i: BuyBoosterDialog =
                            this@BoosterLine.outer()
                        i.hide(i.closeCallback)
                    }
                })))
                return
            }
            SoundPlayer.play("common/sound.button.click")
            // Not enough coins: this dialog animates out, and a coin dialog opens on the same
            // stage with a DialogRefreshTask for this dialog as its close callback.
            this@BoosterLine.outer().animateOut()
            val d: BuyCoinDialog =
                BuyCoinDialog(false).build(
                    this@BoosterLine.outer().getStage()
                ) as BuyCoinDialog
            d.setCloseCallback(
                DialogRefreshTask(
                    this@BoosterLine.outer()
                )
            )
        }

        open fun initUI() {
            val d = this.ui
            d.bindActors(this)
            d.icon.setDrawable(AppServices.getPixmapLoader().getDrawable(this.boosterType.image))
            // Quantity 10 shows as "x 10"; the price appears as bare digits on the buy button.
            d.numLabel.setText("x " + this.quantity)
            d.buyButton.setText("" + this.price)
            this.buy()
        }

        fun outer(): BuyBoosterDialog {
            return this@BuyBoosterDialog
        }
    }
}

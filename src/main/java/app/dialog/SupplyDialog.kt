/*
 * Offers a supply pack after a level, which the player pays for either through the free button or
 * with 100 coins. The free button passes LuckyPackResultCallback to f_2.L0. act refreshes the free
 * button from f_2.q() every frame until a tap sets loading, which freezes the loading text. The
 * coin button either flies a coin from the info section to itself and hides the dialog after a
 * delay, or, below 100 coins, animates out for a BuyCoinDialog. initUI shows a win-streak badge
 * from the panel's level context.
 */
package app.dialog

import app.rewards.GameDataStore
import app.game.covering.LevelResultPanel
import app.i18n.LocaleStrings
import app.ui2.ProviderFactory
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ActionButton as LabelButton
import app.widget.SpineActor as RewardBadge
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2

class SupplyDialog(panel: LevelResultPanel) : BaseDialog2(true) {
    /**
     * Its group field is the free button and its background field is the coin button, both cast to
     * LabelButton where used; bind runs in bindUI and again in initUI.
     */
    val views = ProviderFactory(3)
    val levelInfo = panel.levelContext
    /**
     * Set when the free button is tapped; while it is true, act stops rewriting the button's
     * colour, touch and text.
     */
    @JvmField var loading = false
    /**
     * lateinit and filled by initProperties; act reads it on the not-free branch, so that branch
     * throws if it runs earlier.
     */
    lateinit var noAdText: String
    @JvmField var onClosed: Runnable? = null

    public override fun act(deltaTime: Float) {
        super.act(deltaTime)
        if (!loading) {
            if (f_2.q()) {
                (views.group as LabelButton).setColor(Color.WHITE)
                (views.group as LabelButton).setTouchable(Touchable.enabled)
                (views.group as LabelButton).setText(LocaleStrings.get("vstring/label_free"))
            } else {
                (views.group as LabelButton).setColor(Color.LIGHT_GRAY)
                (views.group as LabelButton).setTouchable(Touchable.disabled)
                (views.group as LabelButton).setText(noAdText)
            }
        }
    }

    override fun bindListeners() {
        bindClickListener(views.group as LabelButton, Runnable {
            SoundPlayer.play("common/sound.button.click")
            if (f_2.q()) {
                loading = true
                (views.group as LabelButton).setText(LocaleStrings.get("vstring/label_loading"))
                (views.group as LabelButton).setColor(Color.LIGHT_GRAY)
                (views.group as LabelButton).setTouchable(Touchable.disabled)
                f_2.L0(LuckyPackResultCallback(this@SupplyDialog))
            }
        })
        bindClickListener(views.background as LabelButton, Runnable {
            SoundPlayer.play("common/sound.button.click")
            val userStore = GameDataStore.getInstance()
            val coins = userStore.getCoins()
            // With 100 coins or more, the coin flies from infoSection's centre to the button
            // anchor; SpendCoinsTask runs at the start of the sequence, before the 0.6 s flight,
            // and the dialog hides after 1 s.
            if (coins >= 100) {
                (views.background as LabelButton).setTouchable(Touchable.disabled)
                val actor = (views.background as LabelButton).iconActor
                val seq = Actions.run(SpendCoinsTask(this))
                SoundPlayer.play("common/sound.buy.success")
                val coin = f_2.G("coin")
                val stagePos = infoSection!!.getCoinPosition()
                coin.setPosition(stagePos.x, stagePos.y, Align.center)
                LayoutUtil.prepareEffect(coin)
                stage.addActor(coin)
                val pos = actor.localToStageCoordinates(Vector2(
                        actor.getWidth() / 2f, actor.getHeight() / 2f))
                // The coin is removed from the stage once it reaches the button.
                val action = Actions.sequence(seq, Actions.moveToAligned(pos.x, pos.y,
                        Align.center, 0.6f, Interpolation.exp5), Actions.removeActor())
                coin.addAction(action)
                addAction(Actions.delay(1f, Actions.run(HideDialogTask2(this))))
            }
            else
            {
                // With fewer than 100 coins, the dialog animates out and a BuyCoinDialog is built
                // on it, with DialogRefreshTask as that dialog's close callback.
                animateOut()
                val cb = BuyCoinDialog(false).build(this) as BuyCoinDialog
                cb.setCloseCallback(DialogRefreshTask(this))
            }
        })
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/supply_dialog.xml")
        views.bind(this)
    }

    public override fun initProperties() {
        LocaleStrings.get("vstring/label_free")
        noAdText = LocaleStrings.get("vstring/label_no_ad")
    }

    public override fun initUI() {
        views.bind(this)
        val extra = levelInfo.levelData
        // The badge skin follows the streak: 1 gives "1", 2 gives "2", and 3 or more gives "3", so
        // a streak of 5 shows "3". With no streak, or a count of 0 or less, the badge and label
        // are hidden.
        if (extra.isWinStreak() && extra.getWinStreakLevels() > 0) {
            (views.okImage as RewardBadge).setVisible(true)
            (views.label as Label).setVisible(true)
            if (extra.getWinStreakLevels() == 1) {
                (views.okImage as RewardBadge).setSkin("1")
            } else if (extra.getWinStreakLevels() == 2) {
                (views.okImage as RewardBadge).setSkin("2")
            } else if (extra.getWinStreakLevels() >= 3) {
                (views.okImage as RewardBadge).setSkin("3")
            }
        } else {
            (views.okImage as RewardBadge).setVisible(false)
            (views.label as Label).setVisible(false)
        }
        addSection()
        layoutContent()
        animateIn()
    }
}

/*
 * Shows a coin pack that the player claims either directly or by passing a callback to f_2.L0,
 * with a second double-reward button that also goes through f_2.L0. initUI binds the views, sets
 * the progress bar and coin label, builds the section and animates in. It then reads a stored show
 * count to decide whether the ad icon is visible, and that visibility chooses the path the receive
 * button takes. On a direct claim, a CoinFlyBurst carries coins to the info section's coin
 * position, with LuckyPackCoinListener as the item callback and LuckyPackStarter as the finish
 * callback. act checks f_2.q() every frame to enable or grey out the double-reward button.
 * receivedReward decides which callback close passes to hide.
 */
package app.dialog

import app.rewards.GameDataStore
import app.effect.CoinFlyBurst
import app.i18n.LocaleStrings
import app.ui2.LuckyPackViews
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ButtonActor
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.framework.scene2d.ui.actors.BaseProgressBar
import kotlin.jvm.internal.f_2

class LuckyPackDialog : BaseDialog2(true)
{
    /**
     * Passed to hide in place of closeCallback once receivedReward is true; it may be null.
     */
    @JvmField
    var onRewardClosed: Runnable? = null
    @JvmField
    val views = LuckyPackViews()
    @JvmField
    var receivedReward = false
    /**
     * Compared against 5 by the double-reward handler; at 5 or more, a tap only disables the
     * button.
     */
    @JvmField
    var watchCount = 0
    /**
     * Shown in the coins label and passed to f_2.T on a direct claim; the size of T's result sets
     * how many coins the CoinFlyBurst launches.
     */
    @JvmField
    var coinReward = 10

    /**
     * Resolved once, when the dialog is constructed, and written to the button label by act.
     */
    val doubleRewardText = LocaleStrings.get("vstring/label_double_reward")

    public override fun act(deltaTime: Float)
    {
        super.act(deltaTime)
        // Runs every frame, so a touch block set by the click handler lasts only until the next
        // frame in which f_2.q() returns true. The grey branch does not reset the label text, so
        // once the double-reward text is set it stays.
        if (f_2.q())
        {
            views.helpButton.face.setColor(Color.WHITE)
            views.helpButton.setTouchable(Touchable.enabled)
            views.label3.setText(doubleRewardText)
        }
        else
        {
            views.helpButton.face.setColor(Color.LIGHT_GRAY)
            views.helpButton.setTouchable(Touchable.disabled)
        }
    }

    public override fun bindCommonListeners()
    {
        close.addListener(object : ClickListener()
        {
            override fun clicked(event: InputEvent?, x: Float, y: Float)
            {
                SoundPlayer.play("common/sound.button.click")
                // receivedReward is set only by the direct-claim branch of the receive handler.
                if (receivedReward)
                {
                    hide(onRewardClosed)
                }
                else
                {
                    hide(closeCallback)
                }
            }
        })
    }

    override fun bindListeners()
    {
        views.playButton.addListener(object : ClickListener()
        {
            override fun clicked(event: InputEvent?, x: Float, y: Float)
            {
                SoundPlayer.play("common/sound.button.close")
                // While the ad icon is visible, the claim goes through f_2.L0 with
                // LuckyPackRetryCallback, and a tap does nothing when f_2.q() is false. While the
                // icon is hidden, the else branch grants the coins directly.
                if (views.image1.isVisible && f_2.q())
                {
                    views.image1.setVisible(false)
                    views.settingsButton.setVisible(false)
                    views.playButton.setTouchable(Touchable.disabled)
                    val successCallback = LuckyPackRetryCallback(this@LuckyPackDialog)

                    if (f_2.q())
                    {
                        f_2.L0(successCallback)
                    }

                }
                else if (!views.image1.isVisible)
                {
                    views.image1.setVisible(false)
                    views.settingsButton.setVisible(false)
                    views.playButton.setTouchable(Touchable.disabled)
                    // Set before the coins start flying, so closing during the animation already
                    // passes onRewardClosed to hide.
                    receivedReward = true
                    val rw = coinReward

                    // The flight starts at the centre of the coin image in stage coordinates and
                    // ends at the info section's coin position; the !! throws if infoSection is
                    // null.
                    val position = views.image8.localToStageCoordinates(
                        Vector2(
                            views.image8.width / 2f,
                            views.image8.height / 2f
                        )
                    )
                    val stagePos = infoSection!!.getCoinPosition()
                    val fullTokens = f_2.T(rw)
                    val coinFly = CoinFlyBurst(fullTokens.size).apply {
                        interval = 0.1f
                        duration = 0.30f
                        startPosition = position
                        endPosition = stagePos
                        itemCallback = LuckyPackCoinListener(this@LuckyPackDialog, fullTokens)
                        finishCallback = LuckyPackStarter(this@LuckyPackDialog)
                    }
                    // addActor returns Unit, so ?.also calls start only when the dialog is on a
                    // stage; without a stage, no coins fly.
                    stage?.addActor(coinFly)?.also { coinFly.start() }
                }
            }
        })

        views.helpButton.addListener(object : ClickListener()
        {
            override fun clicked(event: InputEvent?, x: Float, y: Float)
            {
                SoundPlayer.play("common/sound.button.close")
                views.image1.setVisible(false)
                views.settingsButton.setVisible(false)
                // Each tap disables the button. Below 5 watches, it also hands
                // LuckyPackSuccessCallback to f_2.L0 when f_2.q() returns true.
                if (watchCount < 5)
                {
                    views.helpButton.setTouchable(Touchable.disabled)
                    val successCallback = LuckyPackSuccessCallback(this@LuckyPackDialog)
                    if (f_2.q())
                    {
                        f_2.L0(successCallback)
                    }
                }
                else
                {
                    views.helpButton.setTouchable(Touchable.disabled)
                }
            }
        })
    }

    override fun bindUI()
    {
        UiLoader.load(this, "ui/dialog/lucky_pack_dialog.xml")
    }

    public override fun initUI()
    {
        views.label1 = findActor("coinsLabel") as Label
        views.label2 = findActor("infoLabel") as Label
        views.group1 = findActor("coinGroup") as Group
        views.group2 = findActor("doubleRewardGroup") as Group
        views.group3 = findActor("infoGroup") as Group
        val progressGroup = findActor("progressGroup") as Group
        views.image1 = findActor("adIcon") as Image
        views.image2 = findActor("bg1") as Image
        views.image3 = findActor("bg2") as Image
        views.image4 = findActor("bg3") as Image
        views.image5 = findActor("bg4") as Image
        views.image6 = findActor("bg5") as Image
        views.image7 = findActor("bg6") as Image
        views.image8 = findActor("coin") as Image
        views.settingsButton = findActor("close") as ImageButton
        views.playButton = findActor("receive") as ButtonActor
        views.label3 = findActor("btnLabel") as Label
        views.label4 = findActor("littleLabel") as Label
        views.statusWidget = findActor("progressBar") as ProgressBar
        views.helpButton = findActor("doubleReward") as ButtonActor

        // The bar runs up to 6 and starts at 1.
        val bar: BaseProgressBar = views.statusWidget
        bar.max = 6f
        bar.progress = 1f

        views.label1.setText("" + coinReward)

        addSection()
        layoutContent()
        animateIn()
        showBackground(1)

        // The ad icon and its button show only when the stored count modulo 9 is 2, 4, 6 or 8. For
        // example, 13 gives 4 and 11 gives 2, so both show them, while 9 gives 0 and hides them.
        // Kotlin's % keeps the sign, so a negative count never matches.
        val r = PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "showLuckyPackTimes") % 9
        if (r == 2 || r == 4 || r == 6 || r == 8)
        {
            views.image1.setVisible(true)
            views.settingsButton.setVisible(true)
        }
        else
        {
            views.image1.setVisible(false)
            views.settingsButton.setVisible(false)
        }
    }

    /**
     * The pack's coins are stored as they land on the coin section; claiming shows the sections'
     * stored totals.
     */
    fun claimReward()
    {
        releaseSections()
    }

    /**
     * Shows exactly one of the six backgrounds bg1 to bg6 for i from 1 to 6, so 3 shows bg3 and
     * hides the other five; any other value leaves visibility unchanged.
     */
    fun showBackground(i: Int)
    {
        if (i == 1)
        {
            views.image2.setVisible(true)
            views.image3.setVisible(false)
            views.image4.setVisible(false)
            views.image5.setVisible(false)
            views.image6.setVisible(false)
            views.image7.setVisible(false)
        }
        else if (i == 2)
        {
            views.image2.setVisible(false)
            views.image3.setVisible(true)
            views.image4.setVisible(false)
            views.image5.setVisible(false)
            views.image6.setVisible(false)
            views.image7.setVisible(false)
        }
        else if (i == 3)
        {
            views.image2.setVisible(false)
            views.image3.setVisible(false)
            views.image4.setVisible(true)
            views.image5.setVisible(false)
            views.image6.setVisible(false)
            views.image7.setVisible(false)
        }
        else if (i == 4)
        {
            views.image2.setVisible(false)
            views.image3.setVisible(false)
            views.image4.setVisible(false)
            views.image5.setVisible(true)
            views.image6.setVisible(false)
            views.image7.setVisible(false)
        }
        else if (i == 5)
        {
            views.image2.setVisible(false)
            views.image3.setVisible(false)
            views.image4.setVisible(false)
            views.image5.setVisible(false)
            views.image6.setVisible(true)
            views.image7.setVisible(false)
        }
        else if (i == 6)
        {
            views.image2.setVisible(false)
            views.image3.setVisible(false)
            views.image4.setVisible(false)
            views.image5.setVisible(false)
            views.image6.setVisible(false)
            views.image7.setVisible(true)
        }
    }

    companion object
    {
        // JVM-static accessors for Java callers; each of the two returns the dialog's
        // closeCallback.
        @JvmStatic
        fun getCloseCallback(dialog: LuckyPackDialog): Runnable
        {
            return dialog.closeCallback
        }

        @JvmStatic
        fun getDismissCallback(dialog: LuckyPackDialog): Runnable
        {
            return dialog.closeCallback
        }
    }

}

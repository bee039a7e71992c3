/*
 * Offers the beginner pack in a modal dialog. initProperties builds the two price strings and the
 * reward list. initUI binds purchaseLayout to the loaded XML actors, fills its button and labels,
 * adds a coin and a booster section, and runs BaseDialog2's slide-in. A tap on the buy button puts
 * the dialog into a disabled purchasing state and asks the billing service to buy the pack,
 * passing a BeginnerPackCallback that holds this dialog. While purchasing is true, the close
 * button ignores taps.
 */
package app.dialog

import billing.BillingServiceImpl
import app.hud.BoosterItem
import app.reward.data.Reward
import app.i18n.LocaleStrings
import app.time.TimeUtil
import app.ui2.DialogBuilder
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ButtonActor
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.framework.LorroLix
import java.text.SimpleDateFormat

class BeginnerPackDialog : BaseDialog2(true) {

    lateinit var rewards: ArrayList<Reward>
    lateinit var buyPriceText: String
    lateinit var coinsPriceText: String

    @JvmField
    val purchaseLayout = DialogBuilder(0)

    @JvmField
    var purchasing = false

    override fun initProperties() {
        val boughtCoins = BuyCoinType.beginnerPack
        // The product id and a dollar-prefixed price go to f_2.U together; the result becomes the
        // buy button's text.
        buyPriceText = kotlin.jvm.internal.f_2.U(boughtCoins.produceId, "$" + boughtCoins.price)

        val freeCoins = BuyCoinType.coins3
        // Pairs coins3's product id with savingCoin's original price; the result fills the
        // scheduler label.
        coinsPriceText = kotlin.jvm.internal.f_2.U(freeCoins.produceId, "$" + BuyCoinType.savingCoin.origPrice)

        rewards = arrayListOf(
            Reward(RewardType.coin, 2000),
            Reward(RewardType.boosterA, 5),
            Reward(RewardType.boosterB, 5),
            Reward(RewardType.boosterC, 5),
            Reward(RewardType.unlimitedLife60Min, 2),
        )
    }

    override fun initUI() {
        // Must run before the casts below, which read purchaseLayout's adapter, scheduler and
        // timer fields.
        purchaseLayout.bindActors(this)

        (purchaseLayout.adapter as ButtonActor).setText(buyPriceText)
        (purchaseLayout.scheduler as Label).setText(coinsPriceText)

        // Base count, kept unchanged if parsing the start time throws.
        var peopleChoice = 50000
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd mm:hh:ss")
            val startTime = sdf.parse("2020-05-23 00:00:00")
            val now = TimeUtil.now()
            // Dividing the millisecond difference by 60000 gives whole minutes; for example, 1440
            // minutes after the start the label shows 51440.
            val minutes = (now - startTime.time) / 60000L
            peopleChoice = (peopleChoice + minutes).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (purchaseLayout.timer as Label).setText(LocaleStrings.format("vstring/label_people_choice", peopleChoice.toString()))

        // Populate content sections
        contentOffset = 30f
        // Call order sets the row order: the coin item comes first and the booster item second.
        // Both must be in actors before layoutContent copies the list.
        addSection()
        extraSection = BoosterItem()
        actors.add(extraSection!!)

        // layoutContent must come before animateIn, because animateIn moves the group from the
        // position layoutContent sets.
        layoutContent()
        animateIn()
    }

    override fun bindListeners() {
        (purchaseLayout.adapter as ButtonActor).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                val callback = BeginnerPackCallback(this@BeginnerPackDialog)
                (purchaseLayout.adapter as ButtonActor).face.setColor(Color.LIGHT_GRAY)
                (purchaseLayout.adapter as ButtonActor).setTouchable(Touchable.disabled)
                (purchaseLayout.resolver as Image).setVisible(true)
                // Nothing in this class sets purchasing back to false, so the close listener keeps
                // dropping taps until other code clears it.
                purchasing = true
                setCanTouch(false)

                // Start purchase
                val billingService = LorroLix.billingService
                // With no billing service the purchase call is skipped, and the button, the touch
                // lock and the purchasing flag stay as set above.
                if (billingService != null) {
                    (billingService as BillingServiceImpl).purchase(BuyCoinType.beginnerPack.produceId, callback)
                }
            }
        })
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_beginner_pack_dialog.xml")
    }

    override fun bindCommonListeners() {
        close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                hide(closeCallback)
            }
        })
    }

    companion object {
        /** Always 0, read by BeginnerPackCallback like RedeemCodeDialog.DEFAULT_VALUE. */
        @JvmField
        val defaultValue = 0
    }
}

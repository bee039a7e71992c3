/*
 * Presents a VIP subscription offer with weekly, monthly and yearly plans, shows their prices and
 * starts a store purchase when a plan is tapped. initProperties loads the save data and builds the
 * three price strings. initUI writes those strings into the plan buttons and into a scrollable
 * description. postProcessUI then stretches the description area to fill the space between the
 * bottom group and the button group. The close button, the plan buttons and the two policy links
 * all ignore taps while the shared purchasing flag is set; buy sets that flag before handing a
 * VipPurchaseCallback to the billing service.
 */
package app.dialog

import billing.BillingServiceImpl
import app.common.ActionFactory
import app.rewards.GameDataStore
import app.rewards.VipManager
import app.i18n.LocaleStrings
import app.user.GameUser
import assets.AssetLoader
import app.services.AppServices
import app.ui2.ResultViews
import app.util.ConfigStore
import app.util.LayoutUtil
import app.util.Logger
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ButtonActor
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.BaseDialog
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.framework.LorroLix
import kotlin.jvm.internal.f_2

class BuyVipDialog : BaseDialog() {
    /**
     * The holder's field names come from ResultViews, not from this layout: initUI stores the
     * "week" image in starThree, the "month" button in retryButton and the "year" button in
     * nextButton.
     */
    lateinit var views: ResultViews
    lateinit var store: GameUser
    /**
     * These are lateinit, so reading any price before initProperties has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var weeklyPrice: String
    lateinit var monthlyPrice: String
    lateinit var yearlyPrice: String
    lateinit var descScroll: ScrollPane
    lateinit var descContent: Group
    /**
     * Set to true by buy; while it is true, the plan buttons, the policy links and close return
     * before doing anything.
     */
    var purchasing = false
    var bannerBg = false
    /**
     * Starts as true, but the init block sets it to false; with that value initUI hides the trial
     * row.
     */
    var showFreeTrial = true

    /**
     * Captures the banner background setting before calling f_2.I0(false), so that hide can pass
     * the captured value back when the dialog closes.
     */
    init {
        this.showFreeTrial = false
        this.bannerBg = GameHolder.get().isShowBannerBg()
        f_2.I0(false)
    }

    public override fun bindCommonListeners() {
        // Taps on close are dropped while purchasing is true, so the dialog cannot be dismissed
        // during a purchase.
        bindClickListener<Actor>(close, Runnable {
            if (purchasing)
                return@Runnable
            SoundPlayer.play("common/sound.button.click")
            hide(closeCallback)
        })
    }

    public override fun bindListeners() {
        // Each plan actor maps to one BuyCoinType: the "week" image buys weekly, the "month"
        // button buys monthly and the "year" button buys yearly.
        views.starThree.addListener(object : ClickListener() {
            public override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing)
                    return
                SoundPlayer.play("common/sound.button.click")
                buy(BuyCoinType.weekly)
            }
        })
        views.retryButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing)
                    return
                SoundPlayer.play("common/sound.button.click")
                buy(BuyCoinType.monthly)
            }
        })
        views.nextButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing)
                    return
                SoundPlayer.play("common/sound.button.click")
                buy(BuyCoinType.yearly)
            }
        })
        // messageLabel is the "termsOfUse" label and titleLabel is the "privacyPolicy" label; each
        // opens its configured URL through Gdx.net and does nothing when the value is blank.
        views.messageLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing)
                    return
                SoundPlayer.play("common/sound.button.click")
                val url = ConfigStore.getInstance().getString("terms_of_use_url")
                if (ActionFactory.isNotBlank(url))
                    Gdx.net.openURI(url)
            }
        })
        views.titleLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing)
                    return
                SoundPlayer.play("common/sound.button.click")
                val url = ConfigStore.getInstance().getString("privacy_policy_url")
                if (ActionFactory.isNotBlank(url))
                    Gdx.net.openURI(url)
            }
        })
        // coinLabel is the "restorePurchases" label and bestLabel is the "manageSubs" label;
        // neither of their listeners checks purchasing.
        views.coinLabel.addListener(SubscribeListener(this))
        views.bestLabel.addListener(ManageSubsListener())
    }

    override fun bindUI() = UiLoader.load(this, "ui/dialog/buy_vip_dialog.xml")

    override fun hide(completeCallback: Runnable?) {
        // Passes back the banner value captured in init, unless f_2.b0() returns true, in which
        // case it passes false.
        f_2.I0(if (f_2.b0()) false else this.bannerBg)
        super.hide(completeCallback)
    }

    override fun initProperties() {
        store = GameDataStore.getInstance().loadSaveData()
        val weekly = BuyCoinType.weekly
        // Each price comes from f_2.U, called with the product id and a dollar string built from
        // the enum price; for example, a price of 4.99 gives "$4.99" as the second argument.
        weeklyPrice = f_2.U(weekly.produceId, "$" + weekly.price)
        val monthly = BuyCoinType.monthly
        monthlyPrice = f_2.U(monthly.produceId, "$" + monthly.price)
        val yearly = BuyCoinType.yearly
        yearlyPrice = f_2.U(yearly.produceId, "$" + yearly.price)
    }

    override fun initUI() {
        views = ResultViews()
        views.titleLabel = findActor("privacyPolicy") as Label?
        views.messageLabel = findActor("termsOfUse") as Label?
        views.retryButton = findActor("month") as ButtonActor?
        views.nextButton = findActor("year") as ButtonActor?
        views.scoreLabel = findActor("descLabel") as Label?
        views.starGroup = findActor("bottomGroup") as Group?
        views.rewardGroup = findActor("buttonGroup") as Group?
        views.topGroup = findActor("descGroup") as Group?
        val infoGroup = findActor("infoGroup") as Group?
        val manageGroup = findActor("manageGroup") as Group?
        val manageSubsGroup = findActor("manageSubsGroup") as Group?
        val monthGroup = findActor("monthGroup") as Group?
        views.bottomGroup = findActor("monthYearGroup") as Group?
        val restoreGroup = findActor("restoreGroup") as Group?
        views.buttonGroup = findActor("resultGroup") as Group?
        views.infoGroup = findActor("weekGroup") as Group?
        val yearGroup = findActor("yearGroup") as Group?
        views.starOne = findActor("descBg") as Image?
        views.starTwo = findActor("loading") as Image?
        views.starThree = findActor("week") as Image?
        val closeButton = findActor("close") as ImageButton?
        val infoLabel = findActor("infoLabel") as Label?
        views.timeLabel = findActor("lb_removeAd") as Label?
        views.bestLabel = findActor("manageSubs") as Label?
        views.coinLabel = findActor("restorePurchases") as Label?
        views.levelLabel = findActor("weekInfoLabel") as Label?
        views.timeLabel.getStyle().font.getData().markupEnabled = true
        // The line above turns on markup for the font of the "lb_removeAd" label. Because
        // markupEnabled lives on the font's shared BitmapFontData, every label drawn with that
        // font also parses colour tags.
        views.levelLabel.setText(LocaleStrings.format("vstring/vip_free_trial", weeklyPrice))
        views.retryButton.setText(monthlyPrice + "/" + LocaleStrings.get("vstring/vip_1_month"))
        views.nextButton.setText(yearlyPrice + "/" + LocaleStrings.get("vstring/vip_1_year"))
        // Fills the sub_description template: {0} becomes the weekly price, {1} the monthly price,
        // {2} the yearly price, and {3} becomes "iTunes" on iOS and "Google" on any other
        // platform. For example, "{1} per month via {3}" on Android with a monthlyPrice of "$4.99"
        // becomes "$4.99 per month via Google".
        val txt = ConfigStore.getInstance().getString("sub_description").replace("{0}", weeklyPrice).replace("{1}", monthlyPrice).replace("{2}", yearlyPrice).
                replace("{3}", if (LorroLix.platform == LorroLix.Platform.ios) "iTunes" else "Google")
        views.scoreLabel.setText(txt)
        // Adds 20 units to the label's preferred height, and the label is later centred in a group
        // of the same size. This leaves 10 units above and 10 below the text: a 300-unit text
        // gives a 320-unit group with the label centred at y 160.
        views.scoreLabel.setHeight(views.scoreLabel.prefHeight + 20.0f)
        // With the value set in init, this hides the trial row and moves the "weekGroup" actor
        // down 50 units.
        if (!this.showFreeTrial) {
            views.bottomGroup.setVisible(false)
            views.infoGroup.moveBy(0.0f, -50.0f)
        }
        // When VipManager.getOnlineVip2() returns 1, the "buttonGroup" actor is hidden and the
        // "resultGroup" actor is shown in its place.
        if (VipManager.getOnlineVip2() == 1) {
            views.rewardGroup.setVisible(false)
            views.buttonGroup.setVisible(true)
        }
        descContent = Group()
        descContent.setSize(views.scoreLabel.getWidth(), views.scoreLabel.getHeight())
        descContent.addActor(views.scoreLabel)
        views.scoreLabel.setPosition(descContent.getWidth() / 2.0f,
                descContent.getHeight() / 2.0f, Align.center)
        val scrollPaneStyle = ScrollPane.ScrollPaneStyle()
        scrollPaneStyle.vScroll = AppServices.getPixmapLoader().getDrawable("common/scrollBg")
        scrollPaneStyle.vScrollKnob = AppServices.getPixmapLoader().getDrawable("common/scrollKnob")
        descScroll = ScrollPane(descContent, scrollPaneStyle)
        descScroll.setFadeScrollBars(false)
        // Only vertical scrolling and vertical overscroll are allowed. setupOverscroll gives a
        // 30-unit overscroll distance with spring-back speeds from 30 to 200, and the scroll bars
        // stay visible because fading is turned off.
        descScroll.setScrollingDisabled(true, false)
        descScroll.setOverscroll(false, true)
        descScroll.setupOverscroll(30.0f, 30.0f, 200.0f)
        // This size is provisional; postProcessUI sets the height again once the surrounding
        // groups have been aligned to the stage.
        descScroll.setSize(views.topGroup.getWidth(), views.topGroup.getHeight())
        views.topGroup.addActor(descScroll)
    }

    override fun postProcessUI() {
        // Runs after initUI, so descScroll already exists. The description area starts at the top
        // edge of the bottom group (getY(2), which is Align.top) and reaches up to the bottom of
        // the "buttonGroup" actor. For example, a bottom group whose top is at 180 and a button
        // group at y 900 give an area 720 units high; the background image and the scroll pane are
        // set to that same height.
        LayoutUtil.alignToStage(close, stage, Align.topRight)
        LayoutUtil.alignToStage(views.starGroup, stage, Align.bottom)
        views.topGroup.setY(views.starGroup.getY(2))
        views.topGroup.setHeight(views.rewardGroup.getY() - views.topGroup.getY())
        views.starOne.setHeight(views.topGroup.getHeight())
        descScroll.setHeight(views.topGroup.getHeight())
    }

    private fun buy(coinType: BuyCoinType) {
        // Shows the "loading" image and sets purchasing to true before contacting the billing
        // service. If a service exists, it is cast to BillingServiceImpl, its callback is replaced
        // with a VipPurchaseCallback for this dialog, and startPurchase runs with the plan's
        // product id. The debug line prints the callback that is about to be replaced.
        Logger.debug("buy() - type=" + coinType)
        val callback = VipPurchaseCallback(this)
        views.starTwo.setVisible(true)
        purchasing = true
        val billingService = LorroLix.billingService
        val produceId = coinType.produceId
        if (billingService != null) {
            val billing = billingService as BillingServiceImpl
            Logger.debug("launchSubscriptionPurchaseFlow() - productId=" + produceId + ",callback=" + billing.callback)
            billing.callback = callback
            billing.startPurchase(produceId)
        }
    }

    /**
     * Opens the manage_subs_url config value when it is not blank.
     */
    class ManageSubsListener : ClickListener() {
        public override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            val url = ConfigStore.getInstance().getString("manage_subs_url")
            if (ActionFactory.isNotBlank(url))
                Gdx.net.openURI(url)
        }
    }

    /**
     * Restores purchases when a billing service is present, then blocks input to the whole dialog
     * for 1.5 s. After that, SubscribeFeedbackTask shows the success message and re-enables touch;
     * the message follows this fixed delay rather than any restore result.
     */
    class SubscribeListener(private val dialog: BuyVipDialog) : ClickListener() {

        public override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingServiceImpl).restorePurchases()
            }
            dialog.setTouchable(Touchable.disabled)
            dialog.addAction(Actions.delay(1.5f, Actions.run(SubscribeFeedbackTask(this))))
        }

        /**
         * Reaches the dialog through the owning listener's private dialog field, which is visible
         * to the nested class.
         */
        internal class SubscribeFeedbackTask(private val owner: SubscribeListener) : Runnable {

            override fun run() {
                val tip = AssetLoader.create(LocaleStrings.get("vstring/msg_oper_succeed"))
                tip.show(owner.dialog.getStage())
                owner.dialog.setTouchable(Touchable.enabled)
            }
        }
    }
}

/*
 * Runs the main menu: it binds actors from a layout file, shows a play button and, when save data
 * exists, a connect group, and sends each tap to its handler. The connect path first checks Wi-Fi
 * and mobile state through Android's ConnectivityManager, then opens a login dialog. That dialog's
 * actions send a login message to the login service, with this screen as the callback. The
 * isLoading flag, set and cleared together with the loading image, blocks taps and changes what
 * the back key does. The willLogin and willSync flags come from setContextMap and are read later
 * by show() and beforeRender().
 */
package cn.lorrolix.screens

import assets.AssetLoader
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Message
import app.rewards.GameDataStore
import app.rewards.TimerHolder
import app.ui2.RewardPanelViews
import dialog.ApkCrackDialog
import dialog.ConsentDialog
import dialog.LoginDialog
import app.dialog.QuitGameDialog
import app.common.ActionFactory
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.framework.LorroLix
import com.lorrolix.common.LorroLixCallback
import device.AndroidPlatformService
import device.ApkSignatureChecker
import kotlin.jvm.internal.f_2
import app.login.LoginService
import app.widget.ButtonActor
import app.util.ConfigStore
import app.util.LayoutUtil
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.i18n.LocaleStrings
import z4.ScreenLoader

class MenuScreen(game:VGame) : VScreen(game),LorroLixCallback{

    /**
     * Holds the open quit dialog, or null; together with isShowingExitDialog it lets back() tell
     * whether a press should close an existing dialog or open a new one.
     */
    private var quitGameDialog: QuitGameDialog? = null
    private var isShowingExitDialog:Boolean = false

    /**
     * Its actors are filled in by initScreenUIs, and every listener and visibility method
     * dereferences them, so initScreenUIs must run before any of them.
     */
    var ui: RewardPanelViews = RewardPanelViews()
    /**
     * While true, each beforeRender call ensures a TimerHolder exists and shows the loading image;
     * only the non-login branch of show() resets it.
     */
    private var willSync = false
    /**
     * One-shot guard so afterRender enters the ScreenLoader target only once after it reports
     * ready.
     */
    private var setLoaded = false
    /**
     * True while the loading image is shown; click listeners return early, and back() only
     * dismisses the indicator.
     */
    private var isLoading = false

    /**
     * Consumed by show(): it is reset to false there and opens the login dialog in place of the
     * consent check.
     */
    private var willLogin: Boolean = false

    private fun checkApkSign(): Boolean {
        if(f_2.A){
            return true
        }
        if (LorroLix.platformService == null) {
            return true
        }
        val platformService= LorroLix.platformService as AndroidPlatformService
        val apkSignatureChecker= ApkSignatureChecker(platformService.context)

        apkSignatureChecker.expectedSignature = "F3:28:85:3D:49:70:57:B7:9F:8C:EC:CA:5A:1D:FE:04:F0:AB:0C:B6"
        var result: Boolean = false


        val sha = apkSignatureChecker.actualSignature
        if (sha != null) {
            apkSignatureChecker.actualSignature = sha.trim()
            apkSignatureChecker.expectedSignature = apkSignatureChecker.expectedSignature.trim()


            result = apkSignatureChecker.actualSignature.equals(apkSignatureChecker.expectedSignature)


        }

        return result
    }

    /**
     * Returns true when the consent dialog is still needed; the stored "acceptConsent" defaults to
     * false, so a settings store without that key yields true.
     */
    private fun checkConsent(): Boolean {
        val gameDataStore: GameDataStore = GameDataStore.getInstance()
        val settingsPrefs= gameDataStore.settingsPrefs
        val acceptConsent = PrefsUtil.getBoolean(settingsPrefs,"acceptConsent",false)
        return !acceptConsent
    }

    /**
     * Everything is hidden first, then shown by save data: empty save data shows only the play
     * button, and non-empty data also shows the connect group and the first-login reward image.
     */
    private fun checkVisible() {
        ui.group.setVisible(false)
        ui.buyNowButton.setVisible(false)
        ui.image1.setVisible(false)


        val gameDataStore: GameDataStore = GameDataStore.getInstance()
        val data = gameDataStore.loadSaveData()
        if (data.isEmpty()) {
            ui.buyNowButton.setVisible(true)
        } else {
            ui.group.setVisible(true)
            ui.image1.setVisible(true)
            ui.buyNowButton.setVisible(true)
        }

    }

    /**
     * Clears the image and the flag together, since other methods test only isLoading.
     */
    private fun hideLoading() {
        ui.image3.setVisible(false)
        isLoading = false
    }

    private fun postProcessUI() {
        LayoutUtil.alignToStage(ui.infoLabel, stage, 10)
    }

    private fun showApkCrackDialog() {
        val dialog = ApkCrackDialog().build(stage) as ApkCrackDialog
    }

    /**
     * The built dialog is not kept in a field, so this screen holds no handle to close it later.
     */
    private fun showConsentDialog() {
        val dialog: ConsentDialog = ConsentDialog().build(stage) as ConsentDialog
    }

    /**
     * Does nothing when there is no stage yet; msg may be null and is passed as is to
     * AssetLoader.create.
     */
    private fun showErrorMsg(msg: String?) {
        if (getStage() != null) {
            val toast = AssetLoader.create(msg)
            toast.show(stage)
        }
    }

    private fun showLoading() {
        ui.image3.setVisible(true)
        isLoading = true
    }

    /**
     * Returns silently when no login service is registered; otherwise the reply to either dialog
     * action arrives in callback().
     */
    private fun startLogin() {
        if (null == LorroLix.loginService) {
            return
        }
        val dialog: LoginDialog = LoginDialog().build(stage) as LoginDialog

        // Each action shows loading, sets the platform and this screen as callback, then sends a
        // Message whose bundle carries oper = 1.
        dialog.facebookAction = Runnable {
            showLoading()
            val loginService = LorroLix.loginService as LoginService
            loginService.platform = LorroLix.LoginPlatform.facebook
            loginService.callback = this@MenuScreen
            val data = Bundle()
            data.putInt("oper", 1)
            val msg = Message()
            msg.setData(data)
            loginService.sendMessage(msg)
        }

        dialog.googleAction = Runnable {
            showLoading()
            // This button means game-services login, except on iOS, where it requests Apple login.
            var platform: LorroLix.LoginPlatform = LorroLix.LoginPlatform.gpgs
            if (LorroLix.platform === LorroLix.Platform.ios) {
                platform = LorroLix.LoginPlatform.apple
            }
            val loginService = LorroLix.loginService as LoginService
            loginService.platform = platform
            loginService.callback = this@MenuScreen
            val data = Bundle()
            data.putInt("oper", 1)
            val msg = Message()
            msg.setData(data)
            loginService.sendMessage(msg)
        }
    }

    /**
     * Polled every frame; ScreenLoader loading is only started by loadResources when the game's
     * "newStart" flag is set.
     */
    override fun afterRender(f: Float) {
        if (!setLoaded && ScreenLoader.isReady()) {
            ScreenLoader.enter(f_2.J().name)
            setLoaded = true

        }
    }

    fun alertNetworkDialog() {
        showErrorMsg(LocaleStrings.get("vstring/msg_no_network"))
    }

    /**
     * A press during loading only hides the indicator, and a pending login reply still reaches
     * callback(); otherwise presses alternate between opening and closing the quit dialog.
     */
    override fun back() {
        SoundPlayer.play("common/sound.button.click")
        if (isLoading) {
            hideLoading()
            return
        } else if (isShowingExitDialog && quitGameDialog != null) {
            quitGameDialog!!.hide(null)
            quitGameDialog = null
            isShowingExitDialog = false
            return
        }
        isShowingExitDialog = true
        quitGameDialog = QuitGameDialog().build(stage) as QuitGameDialog
        // Cancel and close share this task, so both leave the state the same and the next back
        // press opens a fresh dialog.
        val quitTask = Runnable {
            isShowingExitDialog = false
            quitGameDialog = null
        }
        quitGameDialog!!.cancelAction = quitTask
        quitGameDialog!!.setCloseCallback(quitTask)

        quitGameDialog!!.confirmAction = Runnable {
            Gdx.app.exit()
        }
    }

    /**
     * Runs every frame while willSync is true; the lock on TimerHolder's class plus the null check
     * keep creation to one instance across threads taking that lock.
     */
    override fun beforeRender(f: Float) {
        super.beforeRender(f)
        if (willSync) {
            // make sure the shared holder exists
            synchronized(TimerHolder::class.java) {
                if (TimerHolder.instance == null) {
                    TimerHolder.instance = TimerHolder()
                }
            }
            showLoading()
        }
    }

    /**
     * buyLaterButton is the "connect" actor and buyNowButton the "play" actor, as looked up in
     * initScreenUIs.
     */
    override fun bindListeners() {
        ui.buyLaterButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (isLoading) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                val service = LorroLix.platformService
                if (service != null) {
                    val platformService = service as AndroidPlatformService
                    // It starts as true, so any exception during the check counts as online and
                    // login goes ahead; with no platform service, the check is skipped entirely.
                    var connected = true


                    try {
                        //获得手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                        val cm = platformService.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                        //获取网络连接的信息
                        val wifiInfo = cm!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        val connectedWifi = wifiInfo?.isConnectedOrConnecting() == true
                        val mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        val connectedMobile = mobileInfo?.isConnectedOrConnecting() == true
                        // The device counts as offline only if neither network reports connected
                        // or connecting: for example, Wi-Fi info null and mobile disconnected
                        // gives false.
                        if (!connectedWifi && !connectedMobile) {
                            connected = false
                        }
                    } catch (e: Exception) {
                        //有可能手机没有访问网络权限
                    }

                    if (!connected) {

                        alertNetworkDialog()
                        return
                    }
                }

                startLogin()
            }
        })
        ui.buyNowButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (isLoading) {
                    return
                }
                // Listeners are removed on the first accepted tap, so a second tap cannot fire
                // again.
                ui.buyNowButton.clearListeners()
                SoundPlayer.play("common/sound.button.click")
                f_2.a0(null)
            }
        })
        ui.infoLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (isLoading) {
                    return
                }
                // The privacy policy URL comes from ConfigStore; if ActionFactory.isValidUrl
                // rejects it, the tap does nothing.
                val url = ConfigStore.getInstance().getString("privacy_policy_url")
                if (ActionFactory.isValidUrl(url)) {
                    Gdx.net.openURI(url)
                }
            }
        })
    }

    /**
     * hideLoading runs at once on whatever thread delivers the reply; the rest is posted to the
     * libGDX application thread, where scene-graph work belongs.
     */
    override  fun callback(callbackData: LorroLixCallback.CallbackData) {
        hideLoading()
        val status = callbackData.result
        val finalStatus = status
        Gdx.app.postRunnable(Runnable {
            if (finalStatus) {
                // A missing "firstLogin" entry counts as false.
                val retEventData = callbackData.data as MutableMap<String, Any?>
                val firstLoginValue = retEventData["firstLogin"]
                val firstLogin = if (firstLoginValue != null) firstLoginValue as Boolean else false

                // After it is read, the flag is written back as false into the reply's own map, so
                // later reads of that map see false.
                retEventData["firstLogin"] = false


                val retHashMap = HashMap<String, Any?>()
                retHashMap["firstLoginReward"] = firstLogin

                f_2.a0(retHashMap)
            } else {

                // callbackData.msg is used as a LocaleStrings key; a null or empty lookup falls
                // back to the generic login-failed text.
                var msg = LocaleStrings.get(callbackData.msg)
                if (null == msg || "" == msg) {
                    msg = LocaleStrings.get("vstring/msg_login_failed")
                }
                showErrorMsg(msg)
            }
        })
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    override fun initScreenUIs() {
        // Actors are found by name, and libGDX findActor returns null for names the layout lacks.
        super.bindUI("ui/screen/menu_screen.xml")

        val s = stage
        val ar = s.root

        ui.group = ar.findActor("connectGroup")
        val image = ar.findActor<Image>("facebook")
        ui.image1 = ar.findActor<Image>("firstLoginReward")
        ui.image2 = ar.findActor<Image>("google")
        ui.image3 = ar.findActor("loading")
        ui.buyLaterButton = ar.findActor("connect")
        ui.buyNowButton = ar.findActor<ButtonActor>("play")
        ui.infoLabel = ar.findActor<Label>("privacyPolicy")

        // On iOS the "google" image is loaded with the Apple asset, matching the Apple login that
        // button triggers there.
        if (LorroLix.platform === LorroLix.Platform.ios) {
            AssetLoader.loadInto("core/apple", ui.image2)
        }

        // These run after the lookups because both dereference the found actors.
        postProcessUI()
        checkVisible()

    }

    override fun loadResources() {
        if (game.getBooleanValue("newStart", false)) {
            ScreenLoader.load(f_2.J().name)
        }
    }

    /**
     * A null map, or a missing key, leaves the earlier flag value unchanged.
     */
    override fun setContextMap(ctx: Map<String, Any>?) {
        if (null == ctx) {
            return
        }
        if (ctx.containsKey(key_willLogin)) {
            willLogin = VUtil.getBooleanValue(ctx, key_willLogin, false)
        }
        if (ctx.containsKey(key_willSync)) {
            willSync = VUtil.getBooleanValue(ctx, key_willSync, false)
        }
    }

    /**
     * willLogin only takes effect if setContextMap set it before this runs; the login branch skips
     * the consent check and TimerHolder setup and leaves willSync as it was.
     */
    override fun show() {
        super.show()
        if (willLogin) {
            willLogin = false
            startLogin()
        } else {

            if (checkConsent()) {
                showConsentDialog()
            }

            // make sure the shared holder exists
            synchronized(TimerHolder::class.java) {
                if (TimerHolder.instance == null) {
                    TimerHolder.instance = TimerHolder()
                }
            }
            // Clearing it stops beforeRender from showing the loading image on later frames.
            willSync = false
        }

        f_2.I0(false)

    }


    /**
     * Keys that setContextMap looks for in the context map.
     */
    companion object {
        const val key_willSync: String = "willSync"
        const val key_willLogin: String = "willLogin"
    }

}

/*
 * Runs the settings panel. bindUI loads the layout and stores each named actor in a PanelViews
 * field whose name mostly differs from the actor's name. initUI syncs the visible controls with
 * the login state and the SoundPlayer flags, and bindListeners wires each control. Music and sound
 * each use a pair of images that swap visibility and save the new flag to SoundPlayer.prefs.
 * Screen changes wait until hide() runs its runnable, while other buttons open further dialogs on
 * the same stage. A tap sequence on the title and version labels flips shared f_2 flags and can
 * rewrite saved values.
 */
package app.dialog

import device.AndroidPlatformService
import billing.BillingServiceImpl
import app.i18n.LocaleStrings
import app.login.LoginService
import app.rewards.GameDataStore
import assets.AssetLoader
import app.time.TimeUtil
import app.ui2.PanelViews
import app.user.GameUser
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.entities.BoosterType
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.screens.MenuScreen
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.framework.LorroLix
import java.util.HashMap
import kotlin.jvm.internal.f_2

class SettingDialog : PopDialog() {
    /**
     * The field names do not describe their contents; bindUI holds the mapping, e.g. coinImage is
     * the musicOff actor.
     */
    private val ui = PanelViews()

     /**
      * Loaded in initUI; the connect runnable reads it, so that click depends on initUI having run
      * first.
      */
     private lateinit var user: GameUser

    /**
     * Set by ten taps on the title label and cleared once the version-label gesture has been used,
     * so each use needs the title sequence again.
     */
    private var devUnlocked = false

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/setting_dialog.xml")
        // Mapping from layout names: version goes to title, musicOn/musicOff to
        // iconImage/coinImage, soundOn/soundOff to badgeImage/frameImage, and title to countLabel.
        // Each actor must exist with the expected type.
        ui.title = findActor("version")
        ui.root = findActor("deleteAccountGroup")
        ui.coinImage = findActor("musicOff")
        ui.iconImage = findActor("musicOn")
        ui.frameImage = findActor("soundOff")
        ui.badgeImage = findActor("soundOn")
        val button: ImageButton = findActor("close")
        ui.yesButton = findActor("connect")
        ui.noButton = findActor("language")
        ui.cancelButton = findActor("menu")
        ui.confirmButton = findActor("privacyPolicy")
        ui.spineButton = findActor("profile")
        ui.spineActor = findActor("redeemCode")
        ui.closeButton = findActor("restorePurchases")
        ui.countLabel = findActor("title")
    }

    override fun bindListeners() {
        // The two music images act as one toggle: only one is visible, and tapping it updates the
        // flag, the image pair, playback and the saved preference together.
        ui.iconImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.musicOn = false
                ui.iconImage.setVisible(false)
                ui.coinImage.setVisible(true)
                SoundPlayer.stopMusic()
                PrefsUtil.putBoolean(SoundPlayer.prefs, "musicOn", false, true)
                SoundPlayer.musicOn = false
            }
        })

        ui.coinImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.musicOn = true
                ui.iconImage.setVisible(true)
                ui.coinImage.setVisible(false)
                SoundPlayer.playMusic("music.level.bg", true)
                PrefsUtil.putBoolean(SoundPlayer.prefs, "musicOn", true, true)
                SoundPlayer.musicOn = true
            }
        })

        // Same toggle pattern for sound effects, with no change to playback.
        ui.badgeImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.soundOn = false
                ui.badgeImage.setVisible(false)
                ui.frameImage.setVisible(true)
                PrefsUtil.putBoolean(SoundPlayer.prefs, "soundOn", false, true)
                SoundPlayer.soundOn = false
            }
        })

        ui.frameImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                SoundPlayer.soundOn = true
                ui.badgeImage.setVisible(true)
                ui.frameImage.setVisible(false)
                PrefsUtil.putBoolean(SoundPlayer.prefs, "soundOn", true, true)
                SoundPlayer.soundOn = true
            }
        })

        // Connect: the screen change runs only after hide(). A logged-in user is logged out, if a
        // login service exists, and sent to MenuScreen; otherwise MenuScreen receives
        // willLogin=true in its params.
        ui.yesButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val runnable = object : Runnable {
                    override fun run() {
                        if (user.isLogin()) {
                            if (LorroLix.loginService != null) {
                                (LorroLix.loginService as LoginService).logout()
                                GameHolder.get().goScreen(MenuScreen::class.java)
                            }
                        } else {
                            val params: HashMap<String, Any> = HashMap<String, Any>()
                            params.put("willLogin", true)
                            GameHolder.get().goScreen(MenuScreen::class.java, params)
                        }
                    }
                }

                this@SettingDialog.hide(runnable)
            }
        })

        // Dialogs opened here are built on this dialog's stage; the returned references are not
        // kept.
        ui.spineButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dialog = SelectHeadDialog().build(this@SettingDialog.getStage()) as SelectHeadDialog
            }
        })

        ui.noButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dialog = LanguageDialog().build(this@SettingDialog.getStage()) as LanguageDialog
            }
        })

        // Hides this dialog first, then GoMenuRunnable switches to MenuScreen.
        ui.cancelButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val runnable = GoMenuRunnable()
                this@SettingDialog.hide(runnable)
            }
        })

        ui.confirmButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dialog = PolicyDialog().build(this@SettingDialog.getStage()) as PolicyDialog
            }
        })

        ui.spineActor.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dialog = RedeemCodeDialog().build(this@SettingDialog.getStage()) as RedeemCodeDialog
            }
        })

        ui.closeButton.addListener(RestorePurchasesListener())

        // Tapping the actor bound from title exactly ten times in a row arms devUnlocked; any
        // other tap count is ignored.
        ui.countLabel.addListener(object : ActorGestureListener() {
            override fun tap(event: InputEvent?, x: Float, y: Float, count: Int, button: Int) {
                if (count == 10) {
                    devUnlocked = true
                    SoundPlayer.play("common/sound.button.click")
                }
            }
        })

        // While armed, ten taps on the version label perform a one-time flag change; the flag
        // stays off until the title sequence is repeated.
        ui.title.addListener(object : ActorGestureListener() {
            override fun tap(event: InputEvent?, x: Float, y: Float, count: Int, button: Int) {
                if (devUnlocked && (count == 10)) {
                    SoundPlayer.play("common/sound.button.click")

                    // A is flipped and C and B are set to the new value, so all three always end
                    // up equal here.
                    f_2.A = !f_2.A
                    f_2.C = f_2.A
                    f_2.B = f_2.A

                    updateVersionLabel()

                    // Only when A has just been turned on: writes stars 10000, savingCoins 4000,
                    // coins 100000 and 20 under every BoosterType code into settingsPrefs. Turning
                    // A off leaves these values as they are.
                    if (f_2.A) {
                        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs,
                            "stars", 10000, true)
                        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs,
                            "savingCoins", 4000, true)
                        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs,
                            "coins", 100000, true)

                        for (type in BoosterType.values()) {
                            val code = type.code
                            PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, code, 20, true)
                        }
                    }

                    devUnlocked = false

                    f_2.a0(null)
                }
            }

            // Long-pressing the version label opens PolicyDialog and consumes the gesture only
            // while f_2.B is true.
            override fun longPress(actor: Actor?, x: Float, y: Float): Boolean {
                if (f_2.B) {
                    PolicyDialog().build(stage)
                    return true
                }

                return false
            }
        })

        // root holds the deleteAccountGroup actor, which initUI shows only to logged-in users.
        ui.root.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                val dialog = DeleteAccountDialog().build(stage)
            }
        })
    }

    /**
     * Reads versionName from the Android package through the platform service; a missing step or
     * an exception leaves versionName empty, and the label is still set.
     */
    private fun updateVersionLabel() {
        val platformService = LorroLix.platformService as AndroidPlatformService?
        val activity = platformService?.activity
        var versionName: String = ""
        try {
            versionName = activity?.application?.packageManager?.getPackageInfo(activity.getApplication().packageName, 0)?.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Suffixes follow a fixed order: "-test" when A is true, "-edit" when B is true, then a
        // space and TimeUtil.timestampText() when A is true. With both true the result is the
        // formatted version followed by "-test-edit" and the timestamp.
        var text: String = LocaleStrings.format("vstring/label_version", versionName)
        if (f_2.A) {
            text += "-test"
        }

        if (f_2.B) {
            text += "-edit"
        }

        if (f_2.A) {
            text += " " + TimeUtil.timestampText()
        }

        ui.title.setText(text)
    }

    override fun initUI() {
        updateVersionLabel()

        // Login state decides which controls appear: logged-in users see profile and
        // delete-account but not connect, and logged-out users see the reverse.
        user = GameDataStore.getInstance().loadSaveData()
        if (user.isLogin()) {
            ui.spineButton.setVisible(true)
            ui.yesButton.setVisible(false)
            ui.root.setVisible(true)
        } else {
            ui.spineButton.setVisible(false)
            ui.yesButton.setVisible(true)
            ui.root.setVisible(false)
        }

        // Shows exactly one image of each toggle pair to match the current SoundPlayer flags.
        if (SoundPlayer.musicOn) {
            ui.iconImage.setVisible(true)
            ui.coinImage.setVisible(false)
        } else {
            ui.iconImage.setVisible(false)
            ui.coinImage.setVisible(true)
        }

        if (SoundPlayer.soundOn) {
            ui.badgeImage.setVisible(true)
            ui.frameImage.setVisible(false)
        } else {
            ui.badgeImage.setVisible(false)
            ui.frameImage.setVisible(true)
        }
    }

    /**
     * Forces the redeem-code button on and the restore-purchases button off, whatever the layout
     * sets.
     */
    override fun postProcessUI() {
        ui.spineActor.setVisible(true)
        ui.closeButton.setVisible(false)
    }

    /**
     * Restore purchases calls the billing service if one exists, then blocks input on the whole
     * dialog for a fixed 2 s delay; the success tip follows on the timer alone, not on a result
     * from the billing call.
     */
    private inner class RestorePurchasesListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")

            if (LorroLix.billingService != null) {
                (LorroLix.billingService as BillingServiceImpl).restorePurchases()
            }

            // Blocks repeat taps until RestoreSucceedRunnable turns input back on.
            setTouchable(Touchable.disabled)
            this@SettingDialog.addAction(Actions.delay(2f, Actions.run(RestoreSucceedRunnable())))
        }

        private inner class RestoreSucceedRunnable : Runnable {
            override fun run() {
                val tip = AssetLoader.create(LocaleStrings.get("vstring/msg_oper_succeed"))
                tip.show(stage)

                this@SettingDialog.setTouchable(Touchable.enabled)
            }
        }
    }

    /**
     * Holds no reference to the dialog; the menu button uses it after hide().
     */
    private class GoMenuRunnable: Runnable {
        override fun run() {
            GameHolder.get().goScreen(MenuScreen::class.java)
        }
    }
}

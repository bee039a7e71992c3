/*
 * Shows a loading screen between phases: a Spine character plays an "enter" animation, after which
 * a group holding a progress bar and percentage label fades in. Each frame, afterRender copies the
 * asset manager's progress into the bar and label and adds the frame time to an elapsed counter.
 * Once ScreenLoader reports ready and DURATION milliseconds have passed, it enters loadScreen's
 * class and calls out(). That swaps the game screen and plays "out", hiding the previous screen
 * when the animation completes. The jumping flag limits this to one transition, and initProperties
 * resets it and the timer.
 */
package cn.lorrolix.screens

import app.ui2.ListItemViews
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VLoadingScreen
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Array
import com.esotericsoftware.spine.AnimationState
import app.services.AppServices
import kotlin.jvm.internal.f_2
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar
import app.widget.SpineActor
import app.i18n.LocaleStrings
import z4.ScreenLoader

class PhaseLoadingScreen(game:VGame) : VLoadingScreen(game) {
    var ui:ListItemViews= ListItemViews()


    var loadingString:String=""
    /**
     * Four help image keys, each mapped to 10, passed to f_2.W in setRandomHelpImage.
     */
    var imageMap:MutableMap<String, Int> = HashMap()
    /**
     * Set once the transition starts, so later frames cannot enter again.
     */
    var jumping = false
    var time: Long = 0

    private fun setRandomHelpImage() {

        val k = f_2.W(imageMap) as String
        f_2.G0(ui.moneyBox,"help", k)
    }

    override fun afterRender(f: Float) {

        // f is treated as seconds: time 0 and f = 0.0167 give 16, because the sum is truncated on
        // each conversion and the fraction is lost.
        time = (f * 1000 + time).toLong()

        val services = AppServices.getAssetManager()
        val progress = services.assetManager.progress
        ui.actor.progress = progress
        // toInt truncates, so a progress of 0.999 shows as 99%.
        ui.label.setText(loadingString + " ... " + (progress * 100).toInt() + "%")


        // Both conditions must hold, so the screen stays up for at least DURATION ms even when
        // assets are ready at once.
        if (ScreenLoader.isReady() && !jumping) {

            if (time >= DURATION) {

                val aClass = loadScreen
                // With no loadScreen nothing happens, jumping stays false, and the check repeats
                // each frame.
                if (aClass != null) {
                    ScreenLoader.enter(aClass::class.java.name)
                    jumping = true
                    out()
                }
            }
        }


    }

    override fun initProperties() {
        jumping = false
        time = 0

        loadingString = LocaleStrings.get("vstring/label_loading")

        imageMap = HashMap()
        imageMap["help/help1"] = 10
        imageMap["help/help2"] = 10
        imageMap["help/help3"] = 10
        imageMap["help/help4"] = 10

    }



    public override fun initScreenUIs() {



        val bindUI = super.bindUI("ui/screen/phase_loading_screen.xml")
        val s = stage
        val ar = s.root

        ui.label = ar.findActor<Label>("loadingLabel")

        ui.group = ar.findActor("loadingGroup")
        ui.actor = ar.findActor<ProgressBar>("progressBar")
        ui.moneyBox = ar.findActor<SpineActor>("spine")

        // The group stays hidden until "enter" completes, then fades from alpha 0 to 1 over 0.2 s.
        ui.group.setVisible(false)

        setRandomHelpImage()
        ui.moneyBox.playAnimation("enter",false,object :
            Runnable {
            override fun run() {

                ui.group.addAction(Actions.sequence(Actions.alpha(0f),Actions.visible(true),Actions.alpha(1f,0.2f)))
            }
        } as Runnable?)
        // libGDX Array.random picks one of the five skin names.
        val ar_ = Array<String>()
        ar_.add("A")
        ar_.add("B")
        ar_.add("C")
        ar_.add("D")
        ar_.add("E")
        ui.moneyBox.setSkin(ar_.random())
        // "idle" is queued to loop after "enter".
        ui.moneyBox.addAnimation("idle",true)

    }


    /**
     * The empty override means this screen sets no input processor.
     */
    override fun setInputProcessor() {
    }



    /**
     * The group fades over 0.2 s while the game switches to loadScreen and previous resources are
     * unloaded; hidePrevScreen waits for "out" to complete.
     */
    fun out(
    ) {
        ui.group.clearActions()
        ui.group.addAction(Actions.alpha(0f,0.2f))
        game.setScreen(loadScreen,false)
        game.unloadPrevResources()
        val outEntry=ui.moneyBox.setAnimation("out",false)
        // hide the previous screen once the "out" animation has finished
        outEntry.listener = object :
            AnimationState.AnimationStateAdapter() {
            override fun complete(entry: AnimationState.TrackEntry?) {
                game.hidePrevScreen()
            }
        }
    }

    companion object {
        @JvmField
        var DURATION: Long = 1000
    }
}

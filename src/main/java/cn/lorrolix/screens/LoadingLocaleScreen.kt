/*
 * Shows a progress bar while assets load, then opens MenuScreen. initProperties queues the values
 * and font assets, loadResources starts ScreenLoader for this screen, and afterRender copies the
 * asset manager's progress to the bar each frame. Once ScreenLoader reports loading done, jumping
 * is set, so finishLoading and the screen change happen only on the first such frame.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import com.badlogic.gdx.scenes.scene2d.Group
import app.services.AppServices
import kotlin.jvm.internal.f_2
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar
import app.ui2.ActorHolder
import z4.ScreenLoader

class LoadingLocaleScreen : VScreen {
    var ui = ActorHolder()

    private var jumping: Boolean = false

    override fun afterRender(delta: Float) {
        ui.actor!!.progress = AppServices.getAssetManager().assetManager.getProgress()
        if (ScreenLoader.isLoaded() && !jumping) {
            ScreenLoader.finishLoading(javaClass.name)
            jumping = true
            game!!.goScreen(MenuScreen::class.java)
        }
    }

    override fun initProperties() {
        jumping = false
        AppServices.getAssetManager().load("values/")
        AppServices.getAssetManager().load("freefonts.xml")
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/loading_locale_screen.xml")
        val rootGroup = this.stage!!.root

        val loadingGroup = rootGroup.findActor<Group>("loadingGroup")
        ui.actor = rootGroup.findActor<ProgressBar>("progressBar")

        val newGuide = false
        f_2.I0(newGuide)
    }

    constructor(game: VGame) : super(game)

    override fun loadResources() {
        ScreenLoader.startLoading(javaClass.name)
    }
}

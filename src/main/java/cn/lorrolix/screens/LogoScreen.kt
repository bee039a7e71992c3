/*
 * Draws a logo on a solid background while ScreenLoader loads, then switches to LoadingScreen.
 * initScreenUIs loads and centres the logo texture, restores the stored login platform and starts
 * the game's tasks. afterRender checks every frame and, once loading is done, switches screens and
 * disposes this one, which also frees the texture.
 */
package cn.lorrolix.screens

import c2.DefaultLoginService
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.framework.LorroLix
import com.lorrolix.framework.LorroLix.LoginPlatform
import kotlin.jvm.internal.f_2
import app.rewards.GameDataStore
import app.util.LayoutUtil
import app.util.PrefsUtil
import z4.ScreenLoader

/**
 * 首屏logo
 */
class LogoScreen(game: VGame) : VScreen(game) {

    lateinit var texture: Texture

    private fun initTasks() {
        game.initTasks()
    }

    /**
     * Matches the stored code against the known platform codes; a missing or unknown code leaves
     * the login service's platform unchanged. The login service must be a DefaultLoginService for
     * the cast to succeed.
     */
    private fun loadPlatform() {

        val preferences = GameDataStore.getInstance().settingsPrefs
        var platform: LoginPlatform? = null
        val loginPlatform = PrefsUtil.getString(preferences, "LoginPlatform", null)
        if (loginPlatform != null) {
            if (loginPlatform == LoginPlatform.facebook.code) platform = LoginPlatform.facebook
            else if (loginPlatform == LoginPlatform.gpgs.code) platform = LoginPlatform.gpgs
            else if (loginPlatform == LoginPlatform.weibo.code) platform = LoginPlatform.weibo
            else if (loginPlatform == LoginPlatform.gamecenter.code) platform = LoginPlatform.gamecenter
            else if (loginPlatform == LoginPlatform.apple.code) platform = LoginPlatform.apple
        }

        if (platform != null && LorroLix.loginService != null) {
            (LorroLix.loginService as DefaultLoginService).platform = platform
        }
    }

    override fun afterRender(delta: Float) {
        if (ScreenLoader.isLoaded()) {
            ScreenLoader.finishLoading(javaClass.name)
            game!!.setScreen(LoadingScreen::class.java);
            dispose()
        }
    }

    override fun clearScreen() {
        // Replaces the default clear, so the area around the logo shows this fixed opaque colour.
        Gdx.gl.glClearColor(61f / 255, 116f / 255, 206f / 255, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }

    override fun dispose() {
        super.dispose()
        // Frees the texture created in initScreenUIs; because it is lateinit, it must have been
        // set by then.
        texture.dispose()
    }

    override fun initScreenUIs() {
        // The logo is loaded straight from the internal files, not through the asset manager, so
        // it can show before ScreenLoader finishes.
        texture = Texture(Gdx.files.internal("libres/logo.png"))
        val image = Image(texture)
        LayoutUtil.center(image, stage)
        stage.addActor(image)

        loadPlatform()
        initTasks()
        val newGuide = false
        f_2.I0(newGuide)
    }

    override fun loadResources() {
        ScreenLoader.startLoading(javaClass.name)
    }
}

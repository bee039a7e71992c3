package cn.lorrolix.frame

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.utils.viewport.StretchViewport

import kotlin.jvm.internal.f_2

import app.util.Logger
import app.util.LayoutUtil

open class VScreen(game: VGame) : ScreenAdapter() {
    @JvmField
    protected var batch: Batch? = null
    @get:JvmName("getVStage")
    protected lateinit var stage: VStage
    var isShowBannerBg = false
        set(value) {
            field = value
            val stage = this.stage!!
            if (value) {
                stage.setNonResponsiveArea(Rectangle(0f, 0f, stage.width, 120f + f_2.y))
            } else {
                stage.setNonResponsiveArea(null)
            }
        }

    open fun setCanTouch(value: Boolean) {
            stage?.root?.touchable = if (value) {
                Touchable.enabled
            } else {
                Touchable.disabled
            }
        }

    @JvmField
    protected var game: VGame

    init {
        this.game = game
    }

    open fun <T : Actor> `$`(name: String): T? {
        return stage!!.root.findActor<T>(name)
    }

    open fun addActor(actor: Actor) {
        stage!!.addActor(actor)
    }

    open fun afterRender(delta: Float) {}

    open fun back() {}

    open fun beforeRender(delta: Float) {}

    open fun bindActions() {}

    open fun bindListeners() {}

    open fun bindUI(uiName: String): Group {
        val uiGroup = f_2.M().a(uiName)
        stage!!.addActor(uiGroup)
        LayoutUtil.layout(uiGroup)
        return uiGroup
    }

    open fun clearScreen() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }

    override fun dispose() {
        Logger.debug("dispose() - " + this.javaClass.name)
        stage?.let {
            it.dispose()
        }
        batch
            ?.let {
                it.dispose()
                batch = null
            }
    }

    open fun drawBannerBg() {
        game.bannerBg?.let {
            val batch = getBatch()!!
            batch.begin()
            batch.setColor(1f, 1f, 1f, 1f)
            it.setPosition(stage!!.width / 2 - it.width / 2, BANNER_BG_HEIGHT - it.height + f_2.y)
            it.draw(batch, 1f)
            batch.end()
        }
    }

    open fun <T : Actor> findActor(name: String): T? {
        return `$`<T>(name);
    }

    open fun getBatch(): Batch? {
        return batch
    }

    open fun getGame(): VGame {
        return game
    }

    open fun getStage(): Stage? {
        return stage
    }

    override fun hide() {
        // A long press pending from the touch that left this screen would still fire after it.
        stage?.root?.let { cancelGestures(it) }
        stage?.clear()
    }

    private fun cancelGestures(actor: Actor) {
        for (listener in actor.listeners) (listener as? ActorGestureListener)?.gestureDetector?.cancel()
        if (actor is Group) for (child in actor.children) cancelGestures(child)
    }

    open fun initAudios() {}

    open fun initBatch(): Batch {
        return PolygonSpriteBatch()
    }

    open fun initProperties() {}

    open fun initScreenUIs() {}

    open fun initStage() {
        if (!::stage.isInitialized) {
            newStage()
        } else {
            resetStage()
        }
    }

    open fun loadResources() {}

    open fun newStage() {
        batch = initBatch()
        val stage = VStage(StretchViewport(f_2.s, f_2.t), batch!!)
        this.stage = stage
        stage.root.setSize(f_2.s, f_2.t)
        stage.viewport.update(Gdx.graphics.width, Gdx.graphics.height, true)
        if (isShowBannerBg) {
            stage.setNonResponsiveArea(Rectangle(0f, 0f, stage.width, BANNER_BG_HEIGHT + f_2.y))
        }
    }

    override fun render(delta: Float) {
        clearScreen()
        renderWithoutClear(delta)
    }

    open fun renderWithoutClear(delta: Float) {
        beforeRender(delta)
        rendering(delta)
        afterRender(delta)
    }

    open fun rendering(delta: Float) {
        val stage = this.stage!!
        stage.draw()
        stage.act()
    }

    open fun resetStage() {
        val stage = this.stage!!
        stage.clear()
        stage.viewport.update(Gdx.graphics.width, Gdx.graphics.height, true)
    }

    override fun resize(width: Int, height: Int) {
        stage?.viewport?.update(Gdx.graphics.width, Gdx.graphics.height, true)
    }

    open fun setContextMap(contextMap: Map<String, out Any>?) {
        if (contextMap == null) return
        setContextMapInternal(contextMap)
    }

    open fun setContextMapInternal(contextMap: Map<String, out Any>) {}

    open fun setInputProcessor() {
        val inputMultiplexer = InputMultiplexer()
        val backInputAdapter = object : InputMultiplexer() {
            override fun keyDown(keycode: Int): Boolean {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    back()
                    return true
                }
                return false
            }
        }
        inputMultiplexer.addProcessor(backInputAdapter)
        inputMultiplexer.addProcessor(stage)
        Gdx.input.inputProcessor = inputMultiplexer
        Gdx.input.isCatchBackKey = true
    }

    override fun show() {
        initProperties()
        loadResources()
        initStage()
        initScreenUIs()
        bindListeners()
        bindActions()
        setInputProcessor()
        initAudios()
    }

    companion object {
        const val BANNER_BG_HEIGHT = 120f
    }
}

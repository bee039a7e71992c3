/*
 * Shows one level's map for editing and lets the player step from level to level. setContextMap
 * must run before initScreenUIs. It takes the LevelDataDefinition from the context map and sets
 * level, and the title label and the EditMapView built in initElements then use both. The left and
 * right buttons don't change this screen in place: goLevel loads the neighbouring level's data and
 * asks GameHolder to open a fresh EditScreen with it. A long press on the settings button can open
 * LevelScreen scrolled to this level.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VMap
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2
import u2.EditMapView
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.ui2.ShopViews
import java.util.HashMap

class EditScreen(game: VGame) : VScreen(game) {
    /**
     * Created in initElements from levelData and added to the centre group; it stays null until
     * initScreenUIs runs.
     */
    var containerView: EditMapView? = null
    private var levelData: LevelDataDefinition? = null

    /**
     * Holds STATE_NORMAL or STATE_PAUSE; here only initProperties sets it.
     */
    var state: Int = 0
    var ui = ShopViews()
    /**
     * Defaults to 1 and is replaced by the level of the LevelDataDefinition passed in; both arrow
     * buttons step from it.
     */
    var level: Int = 1

    /**
     * Pins the top group to the stage's top edge and the bottom group to its bottom edge, so it
     * must run after initScreenUIs has looked both groups up.
     */
    private fun postProcessUI() {
        LayoutUtil.alignToStage(ui.rightGroup, stage, Align.top)
        LayoutUtil.alignToStage(ui.leftGroup, stage, Align.bottom)
    }

    override fun bindListeners() {
        ui.backButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // At level 1 this asks for level 0, which the clamp in goLevel turns back into 1.
                this@EditScreen.goLevel(level - 1)
            }
        })
        ui.buyButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                this@EditScreen.goLevel(level + 1)
            }
        })
        ui.refreshButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                f_2.a0(null)
            }
        })

        // This is a second listener on the same button. A long press, when the flag allows it,
        // opens LevelScreen with positionLevel set to this level so that screen scrolls to it. It
        // reports the press as handled either way.
        ui.refreshButton!!.addListener(object : ActorGestureListener() {
            override fun longPress(actor: Actor, x: Float, y: Float): Boolean {
                if (f_2.A) {
                    GameHolder.get().goScreen(LevelScreen::class.java, VMap().set(LevelScreen.key_positionLevel, level))
                }
                return true
            }
        })
    }

    override fun initProperties() {
        state = STATE_NORMAL
    }

    override fun setContextMap(map: Map<String, Any>?) {
        if (map == null) return
        // Without the key, levelData stays null and level keeps its default of 1.
        if (map.containsKey(EditScreen.key_levelData)) {
            levelData = VUtil.getObjectValue(map, EditScreen.key_levelData, null, LevelDataDefinition::class.java)
            level = levelData!!.getLevel()
        }
    }

    override fun initScreenUIs() {
        // The actor names looked up below must exist in this layout; each !! throws if one is
        // missing.
        super.bindUI("ui/screen/edit_screen.xml")
        val root = this.stage!!.root

        val infoLabel = root.findActor<Label>("infoLabel")
        ui.titleLabel = root.findActor("levelLabel")!!
        ui.leftGroup = root.findActor("bottomGroup")!!
        ui.centerGroup = root.findActor("centerGroup")!!
        val operGroup = root.findActor<Group>("operGroup")
        ui.rightGroup = root.findActor("topGroup")!!
        val image1 = root.findActor<Image>("gameBg")
        val image = root.findActor<ImageButton>("delete")
        ui!!.backButton = root.findActor("left")!!
        val image2 = root.findActor<ImageButton>("newTile")
        ui!!.buyButton = root.findActor("right")!!
        ui!!.refreshButton = root.findActor("setting")!!

        // This runs after setContextMap, so it shows the level that was passed in.
        ui!!.titleLabel.setText(level)
        this.postProcessUI()

        //逻辑部分
        this.initElements()
    }

    /**
     * For example, at level 5920 the right button asks for 5921, which the clamp turns back into
     * 5920, and that level reopens.
     */
    fun goLevel(l: Int) {
        val level = MathUtils.clamp(l, 1, 5920)
        val levelData = LevelDataReaderAgent().getLevelData(level)
        val contextMap = HashMap<String, Any>()
        // The key must equal key_levelData for the new screen's setContextMap to find the data.
        contextMap.put("levelData", levelData)
        GameHolder.get().goScreen(EditScreen::class.java, contextMap)
    }


    /**
     * Needs ui.centerGroup, which initScreenUIs sets, so it is called at the end of that method.
     */
    fun initElements() {
        containerView = EditMapView(levelData)
        ui.centerGroup.addActor(containerView)
        LayoutUtil.center(containerView)
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_PAUSE = 1

        const val key_levelData = "levelData"
    }
}

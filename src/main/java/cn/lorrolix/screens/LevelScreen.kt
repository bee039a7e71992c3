/*
 * Lists levels 1 to 5920 as buttons in a scrolling grid and opens a pass-condition dialog for the
 * level tapped. initScreenUIs looks up the panel and the close button, initLevels builds the grid
 * inside a ScrollPane in that panel, and positionY then scrolls toward one level. That level is
 * the positionLevel from the context map when it is positive; otherwise it is the level after the
 * stored pass level. A long press on a button may open a dialog that deletes that level's data.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.ui.actors.LevelButton
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.f_2
import app.dialog.DeleteLevelDataDialog
import app.dialog.LevelDialog as PassConditionDialog
import app.rewards.EventManager
import app.rewards.GameDataStore
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.ui2.PanelWithCloseButton
import app.time.TimeUtil

/** 选择关卡 */
class LevelScreen(game: VGame) : VScreen(game) {
    /**
     * 0 means no level was passed in, and positionY then picks the level after the last one
     * passed.
     */
    private var positionLevel: Int = 0
    lateinit var pane: ScrollPane
    var ui = PanelWithCloseButton()
    lateinit var contentGroup: Group

    private fun initLevels() {
        contentGroup = Group()

        var level = 1
        val cols = 5
        // 5920 / 5 gives 1184 rows; ceil would add a partial last row if the count weren't a
        // multiple of 5.
        val rows = Math.ceil(5920 / cols.toDouble()).toInt()

        for (row in 0..rows - 1) {
            for (col in 0..cols - 1) {
                // Ends the last row once every level has a button; with 5920 levels and 5 columns,
                // every row is full.
                if (level > 5920) break

                // Every button gets the same hasPass state, whatever the stored progress.
                val levelButton = LevelButton(level, level, LevelState.hasPass)
                // positionY finds the button later by this name.
                levelButton.setName("level" + level)

                // Rows count down from the top. Row 0 sits at y 1184*130 = 153920, so level 1 is
                // at the top left and higher levels run downward.
                levelButton.setPosition(col * 130f, (rows - row) * 130f)

                // The listeners need a copy of the loop variable because level keeps changing
                // after they are created.
                val finalLevel1 = level
                levelButton.addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        SoundPlayer.play("common/sound.button.click")
                        onLevelClicked(this@LevelScreen, finalLevel1)
                    }
                })
                // Reports the long press as handled only when the flag is set and the delete
                // dialog has been built.
                levelButton.addListener(object : ActorGestureListener() {
                    override fun longPress(actor: Actor?, x: Float, y: Float): Boolean {
                        if (f_2.B) {
                            DeleteLevelDataDialog(finalLevel1).build(this@LevelScreen.stage)
                            return true
                        }
                        return false
                    }
                })

                contentGroup.addActor(levelButton)
                level++
            }
        }

        // A width of 4*130+85 = 605 reaches 85 past the last column at x 520. A height of
        // 1185*130+85 = 154135 reaches past the top row at 153920.
        contentGroup.setSize((cols - 1) * 130f + 85, (rows + 1) * 130f + 85)

        pane = ScrollPane(contentGroup)

        // The pane is exactly as wide as the grid and as tall as the panel, so its content only
        // overflows vertically.
        pane.setSize(contentGroup.width, ui.panel!!.height)
        ui!!.panel!!.addActor(pane)
        LayoutUtil.center(pane)
    }

    /**
     * For example, with pass level 41 and no position passed in, i becomes 42 and the list scrolls
     * to level 42. With pass level 5920, i becomes 5921, which is out of range, so it stays on
     * 5920.
     */
    private fun positionY() {
        var i = GameDataStore.getInstance().getPassLevel()
        var positionLevel = this.positionLevel
        if (positionLevel <= 0) {
            i++
            positionLevel = 5920
            if (i <= 5920) positionLevel = i
        }
        val actor = contentGroup.findActor<Actor>("level" + positionLevel)
        val point = Vector2(0f, 0f)
        // If no button has that name, the point stays at (0, 0).
        if (actor != null) {
            actor.localToAscendantCoordinates(contentGroup, point)
        }
        val y = point.y - this.stage!!.height / 2 + 100
        // The scroll runs 0.05 s later as an action on the pane, after initScreenUIs has returned,
        // rather than while the pane is still being set up.
        pane!!.addAction(Actions.delay(0.05f, Actions.run {
            // A line at y: the list's bottom comes to rest there, the level about mid-list.
            pane.scrollTo(0f, y, this@LevelScreen.stage!!.width, 0f)
        }))
    }

    /**
     * Loads the level's data and marks the win-streak and unlimited-life extras on it before
     * building the dialog. Win streak is set only when both the level-fifteen check and the
     * weekend check pass. Any exception, for example from reading the level data, is printed, and
     * the steps after it are skipped.
     */
    private fun showPassConditionDialog(level: Int) {
        try {
            val levelData = LevelDataReaderAgent().getLevelData(level)
            val eventManager = EventManager.getInstance()
            if (EventManager.isLevelFifteenReached()) {
                if (EventManager.isWeekend()) {
                    levelData.setWinStreak(true)
                    levelData.setWinStreakLevels(eventManager.winStreakLevels)
                }
            }
            val expireTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime()
            val rest = expireTime - TimeUtil.now()
            // For example, an expiry 3000 ms ahead gives a rest of 3000 and turns on unlimited
            // life; an expiry already passed gives zero or less and leaves it off.
            if (rest > 0) {
                levelData.setUnlimitedLife(true)
            }

            (PassConditionDialog(levelData)
                .build(stage) as PassConditionDialog)
                .setCloseCallback(object : Runnable{override fun run() {

                }})

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun bindListeners() {
        ui!!.closeButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                f_2.a0(null)
            }
        })
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/level_screen.xml")
        val rootGroup = this.stage!!.root

        rootGroup.findActor<Label>("title")
        ui!!.panel = rootGroup.findActor("contentGroup")!!
        ui!!.closeButton = rootGroup.findActor<ImageButton>("back")

        this.initLevels()
        this.positionY()

        val newGuide = false
        f_2.I0(newGuide)
    }

    override fun setContextMap(map: Map<String, Any>?) {
        if (map == null) return
        // Only when the key is present is it read, with 1 as the fallback; without the key,
        // positionLevel stays 0.
        if (map.containsKey(key_positionLevel)) {
            positionLevel = VUtil.getIntValue(map, key_positionLevel, 1)
        }
    }

    companion object {
        const val key_positionLevel = "positionLevel"

        /**
         * Gives each level button's click listener a route into the private dialog method.
         */
        fun onLevelClicked(levelScreen: LevelScreen, level: Int) {
            levelScreen.showPassConditionDialog(level)
        }
    }
}

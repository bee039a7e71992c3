package app.dialog

import app.i18n.LocaleStrings
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The weekend win-streak event: shows how many levels the player has won in a row, and its "play"
 * button goes on to the level's pass-condition dialog, which takes over the close callback.
 */
class WinStreakDialog(val levelData: LevelDataDefinition) : PopDialog() {

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/win_streak_dialog.xml")
    }

    override fun initUI() {
        val streakLabel = findActor<Label>("streakLabel")
        streakLabel?.setText(LocaleStrings.format("vstring/label_win_streak", levelData.getWinStreakLevels().toString()))
    }

    override fun bindListeners() {
        bindClickListener(findActor<Actor>("play")!!, Runnable {
            SoundPlayer.play("common/sound.button.click")
            val stage = stage
            hide(Runnable {
                val dialog = LevelDialog(levelData).build(stage) as LevelDialog
                dialog.setCloseCallback(closeCallback)
            })
        })
    }
}

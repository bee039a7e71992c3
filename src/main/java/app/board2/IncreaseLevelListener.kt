/*
 * Click handler that, while f_2.A is true, calls LevelPanel.startLevel with the panel's current
 * level plus one.
 */
package app.board2

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.f_2

class IncreaseLevelListener(val screen: LevelPanel) : ClickListener() {
    override fun clicked(event: InputEvent?, x: Float, y: Float) {
        if (f_2.A) {
            LevelPanel.startLevel(screen, screen.levelData.level + 1)
        }
    }
}

/*
 * Joins two board elements into a pair with one looping link animation. explode plays the break
 * effect at the first element's right edge and clears both elements' link fields.
 */
package app.game.covering

import app.board2.LevelBoard
import app.services.AppServices
import app.widget.SpineActor
import app.util.SoundPlayer
import com.badlogic.gdx.math.Vector2

class ElementLink {
    lateinit var first: Element
    lateinit var second: Element
    lateinit var board: LevelBoard
    val animation: SpineActor = AppServices.getSettingsStore().createSpineActor("game/link")

    init {
        animation.setAnimation("idle", true)
    }

    /**
     * first, second and board are lateinit and must be assigned before this runs.
     */
    fun explode() {
        SoundPlayer.play("game/sound.frozen.crush")

        val coord: Vector2 =
            first.localToStageCoordinates(Vector2(first.width, first.height / 2 + 12f))
        val worldX: Float = coord.x
        val worldY: Float = coord.y
        kotlin.jvm.internal.f_2.A0("game/link", "explode", worldX, worldY, board.stage)


        first.link = null
        second.link = null
    }
}

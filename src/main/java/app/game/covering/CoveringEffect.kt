/*
 * Shows a layered covering animation over a board cell, moving with that cell on every frame while
 * showing is true. explode() takes off one layer and plays a sound. If layers remain, it adds a
 * new flying covering at the cell's stage position to the stage and to layer.items. Otherwise it
 * passes that position and the stage to another routine. In both cases, after 0.3 seconds it
 * clears the cell's animation and removes itself. cell, scene and layer must be set before explode
 * runs, or the !! calls throw.
 */
package app.game.covering

import app.board2.LevelBoard
import app.services.AppServices
import app.widget.SpineActor
import app.util.LayoutUtil
import app.util.SoundPlayer
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.GridPoint3
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align

class CoveringEffect(
    @JvmField var showing: Boolean,
    @JvmField var remaining: Int
) : SpineActor(AppServices.getSettingsStore().getSkeletonData("game/dCovering"), 1.0f, AppServices.getSettingsStore().renderer) {

    constructor() : this(true, 3)

    @JvmField
    var cell: Element? = null

    @JvmField
    var scene: LevelBoard? = null

    @JvmField
    var layer: LevelState2? = null

    init {
        // remaining 2 picks "idle2" and 1 picks "idle3". Any other value, including the default 3,
        // picks "idle1".
        setAnimation(if (remaining == 2) "idle2" else if (remaining == 1) "idle3" else "idle1", true)
        LayoutUtil.centerOrigin(this)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        if (!showing) return
        // Follow the covered cell
        cell?.let {
            // The covering is centered 39,45 from the cell's local origin, so it tracks the cell
            // if the cell moves.
            setPosition(it.getX() + 39, it.getY() + 45, Align.center)
        }
        super.draw(batch, parentAlpha)
    }

    fun explode() {
        remaining--
        SoundPlayer.play("game/sound.dCovering.explode")
        // Example: remaining 3 drops to 2 and spawns a flyer holding 2 layers. From 1 it drops to
        // 0 and takes the else branch.
        if (remaining > 0) {
            // A covering with layers left flies off from the cell
            val coords = cell!!.localToStageCoordinates(Vector2(39f, 51f))
            val ecovering = CoveringEffect(true, remaining)
            // The flyer carries the cell's grid position (posX, posY, layer) as its userObject.
            ecovering.userObject = GridPoint3(cell!!.posX, cell!!.posY, cell!!.layer)
            ecovering.setAnimation("fly", true)
            ecovering.setPosition(coords.x, coords.y, Align.center)
            scene!!.getStage().addActor(ecovering)
            layer!!.items.add(ecovering)
        } else {
            val coords = cell!!.localToStageCoordinates(Vector2(39f, 51f))
            kotlin.jvm.internal.f_2.A0("game/dCovering", "explode", coords.x, coords.y, scene!!.getStage())
        }
        scene!!.addAction(Actions.delay(0.3f, Actions.run(object : Runnable {
            override fun run() {
                // The runnable fires after the delay, so cell is checked again before its
                // animation is cleared.
                if (cell != null) {
                    cell?.animation = null
                    cell = null
                }
                remove()
            }
        })))
    }
}

/*
 * Turns drag gestures on the build room into moves, clamped so its left and bottom edges stay at
 * or below 0 and its right and top edges at or above f_2.s and f_2.t.
 */
package app.buildroom.actions

import cn.lorrolix.buildroom.ui.BuildRoomGroup
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2

class BuildRoomPanListener(val buildRoom: BuildRoomGroup) : ActorGestureListener() {
    override fun pan(event: InputEvent, x: Float, y: Float, deltaX: Float, deltaY: Float) {
        if (!buildRoom.canPan) return

        // The auto-move state is cleared before the drag is applied, so the pan replaces any
        // automatic movement.
        buildRoom.autoMoving = false
        buildRoom.autoMoveTime = 0

        if (!buildRoom.canPan) return

        // Example: at x = -30, a drag of dx = 50 becomes 30 and leaves x at 0. The right-edge and
        // top-edge checks work the same way against f_2.s and f_2.t.
        var dx = deltaX
        var dy = deltaY
        // 左
        if (buildRoom.x > -dx) dx = -buildRoom.x else {
            val gx = buildRoom.getX(Align.right)
            // 右
            if (gx < f_2.s - dx) {
                dx = f_2.s - buildRoom.getX(Align.right)
            }
        }
        // 上
        if (buildRoom.y > -dy) dy = -buildRoom.y
        // 下
        else {
            val gy = buildRoom.getY(Align.top)
            if (gy < f_2.t - dy) {
                dy = f_2.t - buildRoom.getY(Align.top)
            }
        }
        buildRoom.moveBy(dx, dy)
    }
}

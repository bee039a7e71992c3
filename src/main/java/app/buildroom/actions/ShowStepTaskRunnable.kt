/*
 * Records the chosen index and puts that resource of the step into the build room in place of the
 * step's previous actor. The new actor gets the click effect when the step is a click action and
 * the show effect otherwise.
 */
package app.buildroom.actions

import cn.lorrolix.buildroom.entities.BuildStepDefine
import cn.lorrolix.buildroom.ui.BuildRoomGroup
import com.badlogic.gdx.scenes.scene2d.Actor
import kotlin.jvm.internal.f_2

class ShowStepTaskRunnable(
        val buildRoom: BuildRoomGroup,
        val stepDefine: BuildStepDefine,
        val index: Int
) : Runnable {
    override fun run() {
        // index is not clamped, so a value outside resourceIds throws before any actor is added.
        buildRoom.selectedIndex = index

        val id = stepDefine.id
        buildRoom.findActor<Actor>("$id")?.remove()

        // 创建
        var img: Actor = f_2.G(stepDefine.resourceIds[index])
        img.name = "$id"
        buildRoom.addStepActor(stepDefine, img)

        if (stepDefine.isClickAction) {
            // 点击
            buildRoom.playClickEffect(img)
        } else {
            buildRoom.playShowEffect(img)
        }

    }
}

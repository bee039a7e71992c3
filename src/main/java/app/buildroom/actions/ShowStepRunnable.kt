/*
 * Shows a step's resource at a given index in the build room, replacing any actor already named
 * with the step id. It then plays the click effect for click-action steps and the show effect for
 * all others.
 */
package app.buildroom.actions

import cn.lorrolix.buildroom.entities.BuildStepDefine
import cn.lorrolix.buildroom.ui.BuildRoomGroup
import com.badlogic.gdx.scenes.scene2d.Actor
import kotlin.jvm.internal.f_2

class ShowStepRunnable(
        val buildRoom: BuildRoomGroup,
        val stepDefine: BuildStepDefine,
        val index: Int
) : Runnable {
    override fun run() {
        // selectedIndex is recorded first. index is used unclamped, so it must lie within
        // resourceIds.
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

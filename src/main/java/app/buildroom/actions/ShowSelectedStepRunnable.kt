/*
 * Places the material chosen for a build step into the build room, turning on choose mode first
 * when chooseState is 0. It attaches a touch listener to the new actor, then ends selecting and
 * clears the selection.
 */
package app.buildroom.actions

import cn.lorrolix.buildroom.entities.BuildStep
import cn.lorrolix.buildroom.ui.BuildRoomGroup
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import kotlin.jvm.internal.f_2

/**
 * 选中步骤放置材料
 */
class ShowSelectedStepRunnable(val buildRoom: BuildRoomGroup, val step: BuildStep) : Runnable {
    override fun run() {

        if (buildRoom.chooseState == 0) {
            buildRoom.setChooseMode(true)
        }

        buildRoom.findActor<Actor>("${step.stepId}")?.remove()

        // selectIndex is clamped to the resource list, so -1 picks index 0 and 5 with three
        // resources picks index 2.
        val actor = f_2
                .G(step.stepDefine.resourceIds[MathUtils.clamp(step.selectIndex, 0, step.stepDefine.resourceIds.size - 1)])
        actor.name = "${step.stepDefine.id}"
        buildRoom.addStepActor(step.stepDefine, actor)
        actor.addListener(BuildStepTouchListener(buildRoom, step, actor))

        buildRoom.setSelecting(false)
        buildRoom.selection = null
    }
}

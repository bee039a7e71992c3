/*
 * Applies a booster's effect to the item container of the owning spawner's game, then shows a
 * BoosterToast for the host user. Freeze and refresh turn off interaction on the container's
 * model, while black-white sets the container's ready and item flags. Each of these schedules
 * follow-up runnables that end the effect later; any other booster type gets only the toast.
 */
package game.booster

import app.pk.effects.CountdownEndRunnable
import app.pk.effects.FinishRunnable
import app.pk.effects.Label1Runnable
import app.pk.effects.Label2Runnable
import app.pk.effects.Label3Runnable
import app.pk.effects.Label4Runnable
import app.pk.effects.ReorderRunnable
import app.pk.ui.BoosterToast
import cn.lorrolix.pk.core.entity.BoosterType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import java.util.Collections
import kotlin.jvm.internal.f_2
import pk.pelvalix.BoardCell

class BoosterUseAction(
    val owner: BoosterSpawner,
    val boosterType: BoosterType,
) :
    Runnable {
    override fun run() {
        val itemContainer = owner.game.topView.itemContainer
        if (boosterType === BoosterType.boosterFreeze) {
            itemContainer.model.interactive = false
            val container: Group = f_2.H(Group::class.java, "freeze")
            val numLabel: Label = container.findActor("numLabel")
            // The label starts at 5, and the Label4 to Label1 runnables then run one second apart.
            // With the final CountdownEndRunnable, the freeze spans five seconds, matching the
            // spawner's 5 s duration.
            numLabel.setText(5)
            // Alignment 1 is Align.center. The container is also stored in
            // itemContainer.container.
            container.setPosition(f_2.s / 2f, f_2.t / 2f, 1)
            itemContainer.screen.getStage().addActor(container)
            // Disabled touch keeps the overlay from being hit by touches.
            container.setTouchable(Touchable.disabled)
            itemContainer.container = container
            container.addAction(
                Actions.sequence(
                    Actions.delay(1f),
                    Actions.run(Label4Runnable(numLabel)),
                    Actions.delay(1f),
                    Actions.run(Label3Runnable(numLabel)),
                    Actions.delay(1f),
                    Actions.run(Label2Runnable(numLabel)),
                    Actions.delay(1f),
                    Actions.run(Label1Runnable(numLabel)),
                    Actions.delay(1f),
                    Actions.run(CountdownEndRunnable(itemContainer, numLabel)),
                    Actions.alpha(0f, 0.1f),
                    Actions.removeActor()
                )
            )
        } else if (boosterType === BoosterType.boosterBlackWhite) {
            itemContainer.ready = true
            itemContainer.setItemsFlag(true)
            // FinishRunnable runs after 10 s, matching the black-white duration set in the
            // spawner.
            itemContainer.screen.addAction(
                Actions.sequence(
                    Actions.delay(10f),
                    Actions.run(FinishRunnable(itemContainer))
                )
            )
        } else if (boosterType === BoosterType.boosterRefresh) {
            itemContainer.model.interactive = false
            // grid1 keeps each cell's starting column and row in list order.
            val grid1 = ArrayList<GridPoint2>()
            for (cell in itemContainer.model.cells) {
                grid1.add(GridPoint2(cell.column, cell.row))
            }
            val cellList = ArrayList(itemContainer.model.cells)
            Collections.shuffle(cellList)
            val grid2 = ArrayList<GridPoint2>()
            // Each cell takes the starting position held at its own index in the shuffled copy, so
            // positions are permuted. With A, B and C at p0, p1 and p2 and a shuffle of C, A, B,
            // cell A moves to p1, B to p2 and C to p0.
            for (cell in itemContainer.model.cells) {
                val idx = cellList.indexOf(cell)
                val grid = grid1[idx]
                grid2.add(GridPoint2(grid))
            }
            // All targets are collected before any cell changes, so grid2 never mixes old and new
            // positions. Each cell then slides for 0.3 s to its column and row times
            // BoardCell.SIZE.
            for (i in itemContainer.model.cells.indices) {
                val cell = itemContainer.model.cells[i]
                val grid = grid2[i]
                cell.column = grid.x
                cell.row = grid.y
                cell.addAction(Actions.sequence(Actions.moveTo(BoardCell.SIZE * cell.column, BoardCell.SIZE * cell.row, 0.3f, Interpolation.pow2)))
            }
            // ReorderRunnable waits 0.5 s, after the 0.3 s moves have ended.
            itemContainer.screen.addAction(
                Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.run(ReorderRunnable(itemContainer))
                )
            )
        }
        val host = owner.host
        val toast: BoosterToast = BoosterToast(host.user, boosterType)
        toast.setTouchable(Touchable.disabled)
        val coord = owner.game.pkView.localToStageCoordinates(Vector2(0f, 0f))
        // Alignment 2 is Align.top: the toast's top edge sits at the stage y of pkView's local
        // origin, centred horizontally on half of f_2.s.
        toast.setPosition(f_2.s / 2f, coord.y, 2)
        host.getStage().addActor(toast)
        // Alpha is zeroed right after adding, so the toast fades in over 0.2 s, stays 2 s, fades
        // out over 0.2 s and removes itself.
        toast.getColor().a = 0f
        toast.addAction(
            Actions.sequence(
                Actions.alpha(1f, 0.2f),
                Actions.delay(2f),
                Actions.alpha(0f, 0.2f),
                Actions.removeActor()
            )
        )
    }
}

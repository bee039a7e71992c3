/*
 * Builds the PK match screen on a scene2d stage in a fixed order. First comes a centered
 * GameGroup, then a PkResultPanel loaded from the "topViewPK" layout and filled with the time
 * limit, progress, player heads and target items. A BoosterPanel follows along the bottom, and
 * finally a ContextHolder. The result panel reads its data from its own resources object, and its
 * bound widgets in ui are cast to Label, Group or ImageButton as they are used.
 */
package pk.pelvalix

import app.pk.result.BoosterPanel
import app.pk.result.ContextHolder
import app.pk.result.GameGroup
import app.pk.result.PkResultPanel
import app.pk.result.ResultPanelClickListener
import app.pk.ui.PkPlayerHead
import app.pk.ui.PkTargetItem
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VStage
import cn.lorrolix.pk.core.entity.LevelDataDefinition
import cn.lorrolix.pk.core.restful.entities.PKInfoUser
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import app.ui2.AdLoaderFactory
import app.util.TimeFormat
import app.util.UiLoader
import kotlin.jvm.internal.f_2
import java.util.ArrayList

class PkStageScreen(@JvmField val owner: PkBoard, stageView: VStage, game: VGame) {

    @JvmField val stage: Stage = stageView
    @JvmField val topView = GameGroup(this)
    lateinit var pkView: PkResultPanel
    lateinit var bottomBar: BoosterPanel
    lateinit var extraPanel: ContextHolder

    init {
        topView.setPosition(
            (stageView.width - topView.width) / 2.0f,
            (stageView.height - topView.height) / 2.0f
        )
        stageView.addActor(topView)
        //初始化PK信息栏
        val g = PkResultPanel(this)
        val c = g.resources

        val levelData: LevelDataDefinition = c.levelData
        g.playerData = c.playerState
        g.opponentData = c.opponentState
        g.thirdPlayerData = c.thirdState

        UiLoader.load(g, "topViewPK")

        //初始化控件
        val ui: AdLoaderFactory = g.ui

        ui.bindActors(g)
        (ui.config as Label).setText(TimeFormat.format(1000 * g.playerData.timeLimit))

        (ui.context as Label).setText("" + g.playerData.progress +  "/" + g.playerData.targets.size)

        // All heads sit at x 0 on priceGroup's vertical center. They are added in the order
        // opponent, third, self, so the player's own head is drawn on top.
        val f2 = (ui.priceGroup as Group).height / 2
        val m: PKInfoUser? = c.opponentInfo
        // Opponent and third heads are created only when their info exists; otherwise opponentBar
        // and thirdBar are not assigned here.
        if (m != null) {
            g.opponentBar = PkPlayerHead(m)
            g.opponentBar.setPosition(0f, f2, Align.center)
            (ui.priceGroup as Group).addActor(g.opponentBar)
        }

        val n: PKInfoUser? = c.thirdInfo
        if (n != null) {
            g.thirdBar = PkPlayerHead(n)
            g.thirdBar.setPosition(0f, f2, Align.center)
            (ui.priceGroup as Group).addActor(g.thirdBar)
        }

        g.myBar = PkPlayerHead(c.myInfo)
        g.myBar.setPosition(0f, f2, Align.center)
        (ui.priceGroup as Group).addActor(g.myBar)
        // rankings holds one PkTargetItem per target, in target order.
        g.rankings =  ArrayList<Any>()
        for (i in 0 until g.playerData.targets.size){
            val b = g.playerData.targets[i]
            val f = PkTargetItem(b)
            g.rankings.add(f)
        }

        for (i in 0 until g.rankings.size){
            val actor = g.rankings[i] as Actor
            // Items are spaced 120 apart, starting at the center of isNew; for example, index 2
            // sits at center + 240.
            actor.setPosition(
                (ui.isNew as Group).width / 2f + i * 120,
                (ui.isNew as Group).height / 2f,
                Align.center
            )
            (ui.isNew as Group).addActor(actor)
            // Only indices 0 to 2 stay visible; later items are added to the group but hidden.
            if (i > 2)
                actor.isVisible = false
        }

        (ui.using as ImageButton).addListener(ResultPanelClickListener(g))
        pkView = g
        // Centered horizontally and placed at the top of the stage, lowered by f_2.x from the top
        // edge.
        g.setPosition(
            (stageView.width - pkView.width) / 2.0f,
            stageView.height - pkView.height - f_2.x
        )
        stageView.addActor(pkView)
        g.onClose = PkCloseListener(this)

        // Centered horizontally and raised by f_2.y from the bottom edge, since scene2d y grows
        // upward.
        bottomBar = BoosterPanel(this)
        bottomBar.setPosition(
            (stageView.width - bottomBar.width) / 2.0f,
            f_2.y
        )
        stageView.addActor(bottomBar)

        extraPanel = ContextHolder(this)
    }

}

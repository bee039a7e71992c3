/*
 * Shows a row of HUD items that slides in from above, as a base for pop dialogs. A subclass fills
 * actors, for example with addSection, which adds a CoinItem and records it as infoSection. It
 * then calls layoutContent, which arranges that list into contentGroup and places the group at a
 * start position, and then animateIn. On hide, animateOut moves the group back to that start
 * position while fading it out, and control passes to PopDialog.hide.
 */
package app.dialog

import app.common.ActionFactory
import app.hud.BoosterItem
import app.hud.CoinItem
import app.hud.LifeItem
import app.hud.PkScoreItem
import app.hud.SavingCoinItem
import app.hud.StarItem
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions

abstract class BaseDialog2(isModal: Boolean) : PopDialog(isModal) {
    var headerSection: LifeItem? = null
    var infoSection: CoinItem? = null
    var rewardSection: StarItem? = null
    var extraSection: BoosterItem? = null
    var bonusSection: SavingCoinItem? = null
    var closingSection: PkScoreItem? = null

    val contentGroup = Group()
    val actors = ArrayList<Actor>()
    /**
     * Passed to arrangeRow alongside 0 when the row is built; BeginnerPackDialog sets it to 30
     * before calling layoutContent.
     */
    var contentOffset = 0f

    /** Adds a coin section to [actors]. */
    fun addSection() {
        val section = CoinItem(false)
        infoSection = section
        actors.add(section)
    }

    fun layoutContent() {
        val group = contentGroup
        // The spread copies actors at this moment, so anything added to actors after layoutContent
        // is not arranged.
        ActionFactory.arrangeRow(group, contentOffset, 0f, *actors.toTypedArray())
        // Centred horizontally; animateOut moves back to exactly this point, so the two formulas
        // must change together.
        group.setPosition(width / 2 - group.width / 2, height + (kotlin.jvm.internal.f_2.t - height) / 2)
        addActor(group)
    }

    fun animateIn() {
        val group = contentGroup
        // Starting from fully transparent makes the fade-in, after the half-second delay, run from
        // 0 to full alpha while the group drops by its own height plus f_2.x.
        group.color = Color.CLEAR
        group.addAction(
            Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(
                    Actions.moveBy(0f, -group.height - kotlin.jvm.internal.f_2.x, 0.2f, Interpolation.pow2Out),
                    Actions.fadeIn(0.2f, Interpolation.pow2Out),
                ),
            ),
        )
    }

    fun animateOut() {
        val group = contentGroup
        group.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveTo(width / 2 - group.width / 2, height + (kotlin.jvm.internal.f_2.t - height) / 2, 0.2f, Interpolation.pow2In),
                    Actions.alpha(0f, 0.2f, Interpolation.pow2In),
                ),
            ),
        )
    }

    override fun hide(runnable: Runnable?) {
        animateOut()
        // animateOut is only started here; super.hide is called at once and does not wait for the
        // 0.2 s slide to end.
        super.hide(runnable)
    }

    /** Refreshes every section that has been created. */
    fun releaseSections() {
        listOf(headerSection, infoSection, rewardSection, extraSection, bonusSection, closingSection)
            .forEach { it?.refresh() }
    }
}

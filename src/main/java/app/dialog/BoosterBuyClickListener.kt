/*
 * Handles a click on a booster slot's buy button. When the player's coins cover the slot's cost,
 * it locks the slot and flies a coin effect from the slot's coin panel to the buy button's icon,
 * with CoinFlyAction running first. Otherwise it opens a coin dialog centered over the slot.
 */
package app.dialog

import app.rewards.GameDataStore
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.widget.ActionButton
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.f_2

class BoosterBuyClickListener(val slotButton: BoosterSlot.SlotButton) : ClickListener() {
    override fun clicked(event: InputEvent?, x: Float, y: Float) {
        SoundPlayer.play("common/sound.button.click")
        val a = this.slotButton
        val price: Int = a.cost
        val slot: BoosterSlot = a.slot
        // Equal counts as enough: with 100 coins and a cost of 100 the purchase path runs.
        if (GameDataStore.getInstance().getCoins() >= price) {
            slot.setCanTouch(false)
            val target = (a.ui.buyButton as ActionButton).iconActor
            val seq = Actions.run(CoinFlyAction(a))
            SoundPlayer.play("common/sound.buy.success")
            val fly = f_2.G("coin")
            val v: Vector2 = slot.coinPanel.getCoinPosition()
            // Alignment 1 is libGDX's Align.center, so the effect is centered on the coin panel
            // point; the move below uses the same alignment.
            fly.setPosition(v.x, v.y, 1)
            LayoutUtil.prepareEffect(fly)
            a.getStage().addActor(fly)
            val v2: Vector2 = target.localToStageCoordinates(
                Vector2(
                    target.getWidth() / 2.0f,
                    target.getHeight() / 2.0f
                )
            )
            // CoinFlyAction runs first in the sequence, before the 0.6 s move, and the effect
            // actor removes itself from the stage when the move ends.
            fly.addAction(
                Actions.sequence(
                    seq,
                    Actions.moveToAligned(
                        v2.x,
                        v2.y,
                        1,
                        0.6f,
                        Interpolation.exp5
                    ),
                    Actions.removeActor()
                )
            )
        } else {
            SoundPlayer.play("common/sound.button.click")
            slot.onNotEnoughCoins()
            val coinDialog = BuyCoinDialog(true).build(a.getStage()) as BuyCoinDialog
            coinDialog.setCloseCallback(SlotCloseCallback(a))
            coinDialog.setPosition(
                a.getWidth() / 2.0f - coinDialog.getWidth() / 2.0f,
                a.getHeight() / 2.0f - coinDialog.getHeight() / 2.0f
            )
            LayoutUtil.center(coinDialog)
        }
    }
}

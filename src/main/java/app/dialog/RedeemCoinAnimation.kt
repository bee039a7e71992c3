/*
 * Plays the coin burst for a redeemed code, using the redeemed coin amount. The coins fly from 50
 * units above the centre of the gift box to the info section's coin position. CoinPickListener
 * handles each piece as it lands, and RedeemSuccessAction runs once the burst finishes.
 */
package app.dialog

import app.effect.CoinFlyBurst
import app.effect.CoinFlyEffect
import app.widget.ButtonActor
import cn.lorrolix.restful.entity.RedeemCode
import com.badlogic.gdx.math.Vector2
import kotlin.jvm.internal.f_2

class RedeemCoinAnimation(val owner: RedeemCodeDialog,val code: RedeemCode)  : Runnable{

    override fun run() {
        val amount = code.coin
        val giftBox = owner.widgets.component as ButtonActor
        val origin = giftBox.localToStageCoordinates(Vector2(giftBox.width / 2, giftBox.height / 2 + 50))
        // coin box location
        val destination = owner.infoSection!!.getCoinPosition()
        // The burst gets one flying item per element of this list, and the same list is handed to
        // CoinPickListener.
        val pieces = f_2.T(amount)
        val effect: CoinFlyEffect = CoinFlyBurst(pieces.size)
        effect.interval = 0.1f
        effect.duration = 0.3f
        effect.startPosition = origin
        effect.endPosition = destination
        effect.itemCallback = CoinPickListener(owner, pieces)
        effect.finishCallback = RedeemSuccessAction(owner, amount)
        // When the dialog has no stage, the effect is neither added nor started.
        owner.stage?.let {
            it.addActor(effect)
            effect.start()
        }
    }

}

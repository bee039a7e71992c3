package app.effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Flies a number of coins from startPosition to endPosition, in stage coordinates. Add it to the
 * stage, then call start(). Each arrival is reported with its index; after the last one the finish
 * callback runs and the effect removes itself.
 */
public class CoinFlyEffect extends Group {

    /** Told when a coin reaches the end position. */
    public interface Listener {
        void onCoinArrived(int index);
    }

    public final int count;
    /** Seconds between two coins starting. */
    public float interval;
    /** Seconds one coin takes to fly. */
    public float duration;
    public Vector2 startPosition;
    public Vector2 endPosition;
    public Listener itemCallback;
    public Runnable finishCallback;

    public CoinFlyEffect(int count) {
        this.count = count;
        setTouchable(Touchable.disabled);
    }

    public void start() {
        if (count <= 0) {
            finish();
            return;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            Actor coin = kotlin.jvm.internal.f_2.G("coin");
            coin.setPosition(startPosition.x, startPosition.y, Align.center);
            addActor(coin);
            coin.addAction(Actions.sequence(
                    Actions.delay(interval * index),
                    Actions.moveToAligned(endPosition.x, endPosition.y, Align.center, duration, Interpolation.pow2In),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (itemCallback != null) {
                                itemCallback.onCoinArrived(index);
                            }
                            // The last coin ends the effect.
                            if (index == count - 1) {
                                finish();
                            }
                        }
                    }),
                    Actions.removeActor()));
        }
    }

    private void finish() {
        if (finishCallback != null) {
            finishCallback.run();
        }
        addAction(Actions.removeActor());
    }
}

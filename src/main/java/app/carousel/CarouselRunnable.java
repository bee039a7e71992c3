/*
 * Advances a result-panel carousel by one step. Every ranking item slides left 120 units after a
 * 0.2 s delay, and the current item, if any, shows its target. The item two places behind the
 * player's progress index is hidden and the next one is revealed. Once progress reaches the number
 * of rankings, the panel's game-over handler is called with true.
 */
package app.carousel;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.pk.ui.PkTargetItem;

import java.util.ArrayList;

import app.pk.result.PkResultPanel;

public final class CarouselRunnable implements Runnable {

    public final PkResultPanel carousel;

    public CarouselRunnable(PkResultPanel panel) {
        this.carousel = panel;
    }

    @Override
    public final void run() {
        PkResultPanel carousel = this.carousel;
        ArrayList<PkTargetItem> rankings = carousel.rankings;
        for (PkTargetItem ranking : rankings) {
            ranking.addAction(Actions.sequence(
                    Actions.delay(0.2F),
                    Actions.moveBy(-120.0F, 0.0F, 0.3F, Interpolation.pow2)
            ));
        }

        PkTargetItem currentItem = carousel.getCurrentItem();
        if (currentItem != null) {
            currentItem.showTarget();
        }

        // Hide the item that has scrolled two places behind the current one
        int index = carousel.playerData.progress - 2;
        // For progress 0 or 1 the index is negative, so nothing is hidden. With progress 3, the
        // item at index 1 fades and shrinks over 0.2 s and then becomes invisible.
        if (index >= 0) {
            Actor item = rankings.get(index);
            if (item != null && item.isVisible()) {
                item.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.alpha(0.0F, 0.2F),
                                Actions.scaleTo(0.0F, 0.0F, 0.2F)
                        ),
                        Actions.visible(false)
                ));
            }
        }

        // Reveal the next item after the current one
        index = carousel.playerData.progress + 1;
        // Keeps get in bounds once progress is on the last item or beyond it.
        if (index < rankings.size()) {
            Actor item = rankings.get(index);
            if (item != null && !item.isVisible()) {
                item.addAction(Actions.sequence(
                        Actions.visible(true)
                ));
            }
        }

        if (carousel.playerData.progress >= rankings.size()) {
            carousel.onGameOver(true);
        }
    }
}

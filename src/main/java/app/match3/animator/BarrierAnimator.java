package app.match3.animator;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.game.render.ElementRenderer;
import app.match3.element.BarrierElement;
import app.services.AppServices;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * A barrier shows how many hits it still takes: the two-hit image while two are left, the
 * one-hit image after that.
 */
public final class BarrierAnimator extends ElementRenderer {

    public final BarrierElement barrier;
    public final TextureRegion oneHit;
    public final TextureRegion twoHits;

    public BarrierAnimator(BarrierElement owner) {
        super(owner);
        barrier = owner;
        oneHit = AppServices.getPixmapLoader().getRegion(ElementType.eleBarrier.getImageName());
        twoHits = AppServices.getPixmapLoader().getRegion(ElementType.eleBarrier2.getImageName());
    }

    @Override
    public void draw(Batch batch) {
        icon = barrier.hitsLeft >= 2 ? twoHits : oneHit;
        super.draw(batch);
    }
}

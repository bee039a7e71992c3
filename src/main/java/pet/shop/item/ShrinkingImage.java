/*
 * Image that can remove itself with a shrink animation and that orders itself by height.
 */
package pet.shop.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ShrinkingImage extends Image implements Comparable {
    public int zIndex;
    public BuyHeartDialogBuilder layer;

    public ShrinkingImage (TextureRegion region) {
        super(region);
    }

    public void removeWithAnimation () {
        // The image leaves the layer's item list at once, before the 0.2-second shrink finishes
        // and removes the actor.
        if (layer != null) {
            layer.items.remove(this);
        }

        addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.2F), Actions.removeActor()));
    }

    // higher images sort first
    public int compareTo (Object other) {
        ShrinkingImage otherImage = (ShrinkingImage)other;
        // Y 100 against 50 gives a diff of 50 and returns -1, so the higher image comes first.
        float diff = this.getY() - otherImage.getY();
        return diff > 0.0F ? -1 : (diff < 0.0F ? 1 : 0);
    }
}

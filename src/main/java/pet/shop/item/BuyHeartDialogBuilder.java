package pet.shop.item;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer that holds shrinking images; an image leaves items as soon as it starts shrinking away.
 */
public class BuyHeartDialogBuilder extends Group {
    public final List<ShrinkingImage> items = new ArrayList<ShrinkingImage>();
}

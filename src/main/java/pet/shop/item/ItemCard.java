/*
 * Base card whose refresh does nothing and whose preview is null unless overridden.
 */
package pet.shop.item;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ItemCard extends Group {
    public void refresh () {}

    public Actor createPreview () {
        return null;
    }
}

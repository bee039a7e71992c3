/*
 * Builds a shop card for one clothing type and switches its look by ownership state. The
 * constructor loads the clothingItem layout into this group, binds the widget fields, and fills
 * the icon, level and price from the type. applyState then picks the background and which of the
 * lock, unlock, price, using and new markers show.
 */
package pet.shop.item;

import app.services.AppServices;
import app.ui2.AdLoaderFactory;
import assets.AssetLoader;
import cn.lorrolix.alrobex.enums.ClothingState;
import cn.lorrolix.alrobex.enums.ClothingType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.util.UiLoader;

public final class ClothingItem extends ItemCard {
    public final ClothingType type;
    /**
     * Last state passed to applyState; it stays null until applyState is first called.
     */
    public ClothingState state;

    public final AdLoaderFactory widgets = new AdLoaderFactory(0);

    public ClothingItem (ClothingType type) {
        this.type = type;
        UiLoader.load(this, "clothingItem");
        // Binding follows the layout load and comes before every cast of a widget field below.
        widgets.bindActors(this);
        ((Image)widgets.img).setDrawable(AppServices.getPixmapLoader().getDrawable(type.iconImage));
        ((Label)widgets.context).setText(type.unlockedLevel);
        ((Label)widgets.config).setText(type.price);

        // The card's actor name is the type code, the same pattern FoodItem and SoapItem follow.
        setName(type.code);
    }

    /**
     * A state other than notOwn, own or wearing is stored but changes no widget. showNew is read
     * only in the own and wearing cases.
     */
    public void applyState (ClothingState state1, boolean showNew) {
        state = state1;
        if (state == ClothingState.notOwn) {
            AssetLoader.loadInto("dress/bg2", (Image)widgets.bg);
            ((Image)widgets.using).setVisible(false);

            // A positive unlock level shows the lock and unlock group instead of the price; level
            // 0 goes straight to the price group.
            if (this.type.unlockedLevel > 0) {
                ((Image)widgets.lock).setVisible(true);
                ((Group)widgets.unlockGroup).setVisible(true);
                ((Group)widgets.priceGroup).setVisible(false);
            } else {
                ((Image)widgets.lock).setVisible(false);
                ((Group)widgets.unlockGroup).setVisible(false);
                ((Group)widgets.priceGroup).setVisible(true);
            }
        } else if (state == ClothingState.own) {
            AssetLoader.loadInto("dress/bg1", (Image)widgets.bg);
            ((Image)widgets.lock).setVisible(false);
            ((Image)widgets.using).setVisible(false);
            ((Image)widgets.isNew).setVisible(showNew);
            ((Group)widgets.unlockGroup).setVisible(false);
            ((Group)widgets.priceGroup).setVisible(false);
        } else if (state == ClothingState.wearing) {
            AssetLoader.loadInto("dress/bg1", (Image)widgets.bg);
            ((Image)widgets.lock).setVisible(false);
            ((Image)widgets.using).setVisible(true);
            ((Image)widgets.isNew).setVisible(showNew);
            ((Group)widgets.unlockGroup).setVisible(false);
            ((Group)widgets.priceGroup).setVisible(false);
            ((Group)widgets.unlockGroup).setVisible(false);
        }
    }
}

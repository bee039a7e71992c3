/*
 * Shop card for one food type that shows how many the player holds, read from the stored pet
 * state. The constructor loads the foodItem layout, binds widgets, sets the food image and runs
 * refresh. It also adds a click listener that opens a purchase dialog when the count is zero.
 * createPreview gives a detached copy of the image.
 */
package pet.shop.item;

import app.alrobex.store.AlroBexStore;
import app.services.AppServices;
import app.ui2.ViewBinder;
import cn.lorrolix.alrobex.enums.FoodType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Map;
import app.util.UiLoader;

public final class FoodItem extends ItemCard {
    public final FoodType type;
    public int count;

    public final ViewBinder widgets = new ViewBinder(4);

    public FoodItem (FoodType type) {
        this.type = type;
        UiLoader.load(this, "foodItem");
        this.widgets.bindActors(this);
        ((Image)this.widgets.queue).setDrawable(AppServices.getPixmapLoader().getDrawable(type.imageName));
        refresh();
        setName(type.code);
        addListener(new FoodItemClickListener(this));
    }

    public void refresh () {
        // Missing entries count as zero: a food never stored gives count 0, so the label is hidden
        // and the delivery button shown.
        Map<String, Integer> foodCounts = AlroBexStore.getInstance().loadPetState().foods;
        Integer stored = foodCounts.get(type.code);
        count = stored == null ? 0 : stored;
        ((Label)widgets.waitingRequests).setText(count + "");

        if (count > 0) {
            ((Label)widgets.waitingRequests).setVisible(true);
            ((ImageButton)widgets.delivery).setVisible(false);
        } else {
            ((Label)widgets.waitingRequests).setVisible(false);
            ((ImageButton)widgets.delivery).setVisible(true);
        }
    }

    public Actor createPreview () {
        Actor preview = AppServices.getPixmapLoader().createImage(type.imageName);
        preview.setSize(((Image)widgets.queue).getWidth(), ((Image)widgets.queue).getHeight());
        // Alignment 1 is centre in libGDX, so the preview scales and rotates about its middle.
        preview.setOrigin(1);
        return preview;
    }
}

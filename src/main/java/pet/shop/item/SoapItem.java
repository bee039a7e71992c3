/*
 * Shop card for one soap type that shows the held count from the soaps map of the stored pet
 * state. The constructor loads the soapItem layout, binds widgets, sets the soap image and runs
 * refresh. It also adds a click listener that opens a purchase dialog when none are held.
 * createPreview returns a detached copy of the image, sized to match it.
 */
package pet.shop.item;

import app.alrobex.store.AlroBexStore;
import app.services.AppServices;
import app.ui2.SoapWidgets;
import cn.lorrolix.alrobex.enums.SoapType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Map;
import app.util.UiLoader;

public final class SoapItem extends ItemCard {
    public final SoapType type;
    public int count;
    public final SoapWidgets widgets = new SoapWidgets(3);

    public SoapItem (SoapType type) {
        this.type = type;
        UiLoader.load(this, "soapItem");
        this.widgets.bindActors(this);
        ((Image)this.widgets.image).setDrawable(AppServices.getPixmapLoader().getDrawable(type.imageName));
        refresh();
        setName(type.code);
        addListener(new SoapItemClickListener(this));
    }

    public void refresh () {
        Map<String, Integer> items = AlroBexStore.getInstance().loadPetState().soaps;
        Integer stored = items.get(type.code);
        // A soap missing from the map counts as 0, which hides the count label and shows the buy
        // button.
        count = stored == null ? 0 : stored;
        ((Label)this.widgets.countLabel).setText(count + "");
        if (count > 0) {
            ((Label)this.widgets.countLabel).setVisible(true);
            ((ImageButton)this.widgets.buyButton).setVisible(false);
        } else {
            ((Label)this.widgets.countLabel).setVisible(false);
            ((ImageButton)this.widgets.buyButton).setVisible(true);
        }
    }

    public Actor createPreview () {
        Actor actor = AppServices.getPixmapLoader().createImage(type.imageName);
        actor.setSize(((Image)this.widgets.image).getWidth(), ((Image)this.widgets.image).getHeight());
        // Centre alignment puts the origin in the middle, so later scaling or rotation keeps the
        // preview centred.
        actor.setOrigin(1);
        return actor;
    }
}

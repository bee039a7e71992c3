/*
 * Opens the buy-food dialog on the item's stage when a food card with no stock is clicked, and
 * re-reads the card's count when the dialog closes. Clicks on cards with stock do nothing here.
 */
package pet.shop.item;

import app.pet.gift.BuyFoodDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class FoodItemClickListener extends ClickListener {
    public final FoodItem item;

    public FoodItemClickListener (FoodItem item) {
        super();
        this.item = item;
    }

    public void clicked (InputEvent event, float x, float y) {
        if (item.count <= 0) {
            SoundPlayer.play("common/sound.button.click");
            new BuyFoodDialog(item.type).build(item.getStage()).setCloseCallback(new Runnable() {
                public void run () {
                    FoodItemClickListener.this.item.refresh();
                }
            });
        }
    }
}

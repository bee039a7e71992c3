/*
 * Opens the buy-soap dialog on the item's stage when a soap card with no stock is clicked, and
 * refreshes the card from stored state when the dialog closes. Cards with stock ignore the click
 * here.
 */
package pet.shop.item;

import app.pet.gift.BuySoapDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class SoapItemClickListener extends ClickListener {
    public final SoapItem item;

    public SoapItemClickListener (SoapItem item) {
        super();
        this.item = item;
    }

    public void clicked (InputEvent event, float x, float y) {
        if (item.count <= 0) {
            SoundPlayer.play("common/sound.button.click");
            new BuySoapDialog(item.type).build(item.getStage()).setCloseCallback(new Runnable() {
                public void run () {
                    SoapItemClickListener.this.item.refresh();
                }
            });
        }
    }
}

/*
 * Click handler for the next arrow of a PagedItemList. When a later page exists, it plays the
 * click sound, slides the item row one page left over 0.2 seconds, advances the page counter and
 * updates the arrows.
 */
package pet.shop.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class NextPageListener extends ClickListener {
    public final PagedItemList pagedList;

    public NextPageListener (PagedItemList pagedList) {
        this.pagedList = pagedList;
    }

    public void clicked (InputEvent event, float x, float y) {
        if (this.pagedList.pageCount > 1 && this.pagedList.page < this.pagedList.pageCount) {
            SoundPlayer.play("common/sound.button.click");
            // scroll one page (four items) to the left
            this.pagedList.itemsGroup.addAction(Actions.sequence(Actions.moveBy(-this.pagedList.itemWidth * 4.0F, 0.0F, 0.2F)));
            this.pagedList.page++;
            this.pagedList.updateButtons();
        }

    }
}

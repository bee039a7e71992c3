/*
 * Click handler for the previous arrow of a PagedItemList. When the list is past its first page,
 * it plays the click sound, slides the row one page right over 0.2 seconds, steps the page counter
 * back and updates the arrows.
 */
package pet.shop.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class PrevPageListener extends ClickListener {
    public final PagedItemList pagedList;

    public PrevPageListener (PagedItemList pagedList) {
        this.pagedList = pagedList;
    }

    public void clicked (InputEvent event, float x, float y) {
        if (this.pagedList.pageCount > 1 && this.pagedList.page > 1) {
            SoundPlayer.play("common/sound.button.click");
            // scroll one page (four items) to the right
            this.pagedList.itemsGroup.addAction(Actions.sequence(Actions.moveBy(this.pagedList.itemWidth * 4.0F, 0.0F, 0.2F)));
            this.pagedList.page--;
            this.pagedList.updateButtons();
        }

    }
}

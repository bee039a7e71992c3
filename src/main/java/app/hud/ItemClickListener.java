/*
 * Routes a click on a top-bar item. Only when the item is clickable does it run the item's
 * optional click callback and then the item's own onActivated, in that order.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ItemClickListener extends ClickListener {
   public final TopBagItem item;

   public ItemClickListener(TopBagItem item) {
      this.item = item;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      if(this.item.clickable) {
         Runnable callback = this.item.clickCallback;
         if(callback != null) {
            callback.run();
         }

         this.item.onActivated();
      }

   }
}

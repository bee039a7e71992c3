/*
 * Dialog showing one selectable tile per icon image of a build step, laid out in a centred row
 * with a frame sized around it. bindUI loads and binds the layout, and initUI creates the tiles
 * and fills items. bindListeners wires only tiles already in items, so it needs initUI to have run
 * first. Clicking a tile resets every tile background, marks that tile, pulses it and may run a
 * per-tile callback. The confirm button hides the dialog with onConfirm.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import assets.AssetLoader;
import app.services.AppServices;
import app.ui2.ActorBinder;
import app.ui2.CallbackAdapter;
import app.util.LayoutUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

public class BuildSelectItemsDialog extends BaseDialog {
   public final ActorBinder ui = new ActorBinder(0);
   public final BuildStepDefine stepDefine;
   public Image background;
   /**
    * Tiles in display order; index i matches icon image i and itemClickCallbacks entry i.
    */
   public final ArrayList items = new ArrayList();
   /**
    * Set by the owner; entry i runs after tile i is clicked.
    */
   public List<Runnable> itemClickCallbacks;
   public Runnable onConfirm;

   public BuildSelectItemsDialog(BuildStepDefine stepDefine) {
      super(false);
      this.stepDefine = stepDefine;
   }

   /**
    * index is not read here; overriding subclasses receive it.
    */
   public void selectItem(BuildSelectItemsDialog.BuildSelectItem item, int index) {
      Iterator iterator = this.items.iterator();

      // Every tile goes back to the unselected background first, so exactly one ends up marked.
      while(iterator.hasNext()) {
         ((BuildSelectItemsDialog.BuildSelectItem)iterator.next()).setSelected(false);
      }

      item.setSelected(true);
      // Pulse to 1.1 and back over 0.2s around the tile's origin.
      item.addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
   }

   @Override
   public final void bindListeners() {
      int i = 0;

      for(int count = this.items.size(); i < count; ++i) {
         BuildSelectItemsDialog.BuildSelectItem item = (BuildSelectItemsDialog.BuildSelectItem)this.items.get(i);
         // The counter is copied into a local that the listener captures, so each listener keeps
         // its own tile index.
         int idx = i;
         ((Actor)item).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
               SoundPlayer.play("common/sound.button.click");
               BuildSelectItemsDialog self = BuildSelectItemsDialog.this;
               self.selectItem(item, idx);
               // Callbacks are only used when there is one per item.
               if(self.itemClickCallbacks != null && self.itemClickCallbacks.size() == self.items.size()) {
                  ((Runnable)self.itemClickCallbacks.get(idx)).run();
               }
            }
         });
      }

      ((Actor)((ImageButton)this.ui.tertiary)).addListener(new ClickListener() {
         @Override
         public final void clicked(InputEvent event, float x, float y) {
            SoundPlayer.play("common/sound.button.click");
            BuildSelectItemsDialog self = BuildSelectItemsDialog.this;
            // Hides the dialog and hands onConfirm to hide.
            self.hide(self.onConfirm);
         }
      });
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "buildSelectItemsDialog");
      this.ui.bindActors(this);
   }

   @Override
   public final void initUI() {
      String[] iconImages = this.stepDefine.getIconImages();
      int count = iconImages.length;
      Group group = new Group();
      int i = 0;

      for(int length = iconImages.length; i < length; ++i) {
         BuildSelectItemsDialog.BuildSelectItem item = new BuildSelectItemsDialog.BuildSelectItem(iconImages[i]);
         // Tiles sit left to right with a 14-unit gap: 100-wide tiles land at x 0, 114 and 228.
         item.setPosition((item.getWidth() + 14.0F) * (float)i, 0.0F);
         // Names start at item1, not item0.
         item.setName("item" + (i + 1));
         group.addActor(item);
         this.items.add(item);
      }

      // All tiles are sized from the first; an empty icon list makes get(0) throw.
      Actor first = (Actor)this.items.get(0);
      // Row width is count tiles plus count-1 gaps: three 100-wide tiles give 300 + 28 = 328.
      group.setSize(first.getWidth() * (float)count + 14.0F * (float)(count - 1), first.getHeight());
      this.addActor(group);
      LayoutUtil.center(group);
      ((Actor)((Image)this.ui.primary)).setWidth(group.getWidth() + 50.0F);
      LayoutUtil.center((Actor)((Image)this.ui.primary));
      // Full-screen blank image kept behind the dialog content.
      this.background = AppServices.getPixmapLoader().createImage("core/blank");
      ((Actor)this.background).setSize(1920.0F, 3168.0F);
      // Centres the 1920x3168 blank image on the dialog, the same way as the reminder backdrop.
      this.background.setPosition(this.getWidth() / 2.0F - this.background.getWidth() / 2.0F, this.getHeight() / 2.0F - this.background.getHeight() / 2.0F);
      // Index 0 keeps the blank image behind the frame and tiles.
      this.addActorAt(0, (Actor)this.background);
   }

   public static final class BuildSelectItem extends Group {
      public final CallbackAdapter ui = new CallbackAdapter(0);

      public BuildSelectItem(String iconName) {
         UiLoader.load(this, "buildSelectItem");
         this.ui.bindViews(this);
         AssetLoader.loadInto(iconName, (Image)this.ui.second);
      }

      public final void setSelected(boolean selected) {
         // Selection only swaps the tile's background texture; the icon image is untouched.
         AssetLoader.loadInto(selected ? "roomCommon/itemBg2" : "roomCommon/itemBg1", (Image)this.ui.first);
      }
   }
}

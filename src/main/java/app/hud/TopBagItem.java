package app.hud;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A counter in the top bar (lives, coins, stars...). Subclasses load their layout in bindUI and
 * show their count in refresh; a clickable item opens its shop in onActivated.
 */
public abstract class TopBagItem extends Group {
   public final boolean clickable;
   /** Runs on a click, before onActivated. */
   public Runnable clickCallback;
   /** Given to the dialog that onActivated opens, so it runs when that dialog closes. */
   public Runnable closeCallback;
   public int count;
   public Label countLabel;
   public Actor plusIcon;

   /**
    * The layout is loaded and the count shown at once.
    */
   public TopBagItem(boolean clickable) {
      this.clickable = clickable;
      bindUI();
      initUI();
      refresh();
      addListener(new ItemClickListener(this));
   }

   public abstract void bindUI();

   public abstract void refresh();

   /**
    * Subclasses that look up more actors call this first.
    */
   public void initUI() {
      this.countLabel = (Label)this.findActor("countLabel");
      this.plusIcon = this.findActor("plus");
   }

   public void onActivated() {
   }

   /**
    * The item's centre on the stage, where rewards of this kind fly to.
    */
   public Vector2 getCoinPosition() {
      return localToStageCoordinates(new Vector2(getWidth() / 2.0F, getHeight() / 2.0F));
   }
}

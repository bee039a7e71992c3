/*
 * Shows the stored star total in the top bar as an item that cannot be clicked. addStar adds to
 * the stored total, writes it back and then refreshes, so the label matches storage.
 */
package app.hud;

import app.rewards.GameDataStore;
import app.util.PrefsUtil;
import app.util.UiLoader;

public final class StarItem extends TopBagItem {
   public StarItem() {
      super(false);
   }

   /**
    * The argument is ignored, so this behaves like the no-argument constructor.
    */
   public StarItem(int value) {
      super(false);
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "myStarItem");
   }

   @Override
   public final void refresh() {
      int stars = PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "stars");
      this.count = stars;
      this.countLabel.setText(stars + "");
   }

   public final void addStar(int amount) {
      GameDataStore store = GameDataStore.getInstance();
      int stars = PrefsUtil.getInt(store.settingsPrefs, "stars") + amount;
      PrefsUtil.putInt(store.settingsPrefs, "stars", stars, true);
      this.refresh();
   }
}

/*
 * Shows the player's total booster stock as one number in the top bar. The item cannot be clicked,
 * and refresh adds up the stored count of every booster type from the settings preferences.
 */
package app.hud;

import cn.lorrolix.entities.BoosterType;
import app.rewards.GameDataStore;
import app.util.PrefsUtil;
import app.util.UiLoader;

public final class BoosterItem extends TopBagItem {
   public BoosterItem() {
      super(false);
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "myBoosterItem");
   }

   @Override
   public final void refresh() {
      GameDataStore store = GameDataStore.getInstance();
      BoosterType[] types = BoosterType.values();
      int total = 0;

      // Each booster type's code is its preferences key, so a new type's stock is included here
      // without any change to this loop.
      for(int index = 0; index < types.length; ++index) {
         String code = types[index].code;
         total += PrefsUtil.getInt(store.settingsPrefs, code);
      }

      this.count = total;
      this.countLabel.setText(total + "");
   }
}

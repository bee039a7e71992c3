/*
 * Shows the stored PK score in the top bar as an item that cannot be clicked. It reads the score
 * key from the PK utility's own preferences, not from the game settings store.
 */
package app.hud;

import cn.lorrolix.pk.core.utils.PkUtils;
import app.util.PrefsUtil;
import app.util.UiLoader;

public final class PkScoreItem extends TopBagItem {
   public PkScoreItem() {
      super(false);
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "myPKScoreItem");
   }

   @Override
   public final void refresh() {
      int score = PrefsUtil.getInt(PkUtils.getInstance().prefs, "score");
      this.count = score;
      this.countLabel.setText(score + "");
   }
}

/*
 * Displays the stored coin balance in the top bar and, when built clickable, opens the coin
 * purchase dialog on activation. addCoins writes the new balance to preferences and then calls
 * refresh, so the count and label are reread from storage rather than updated separately.
 */
package app.hud;

import cn.lorrolix.frame.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.Stage;
import app.dialog.BuyCoinDialog;
import app.rewards.GameDataStore;
import app.util.LayoutUtil;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class CoinItem extends TopBagItem {
   public CoinItem(boolean clickable) {
      super(clickable);
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "myCoinItem");
   }

   @Override
   public final void refresh() {
      this.count = GameDataStore.getInstance().getCoins();
      this.countLabel.setText(this.count + "");
   }

   @Override
   public final void onActivated() {
      SoundPlayer.play("common/sound.button.click");
      Stage stage = getStage();
      // getStage is null when the item has not been added to a stage, so no dialog is built in
      // that case.
      if(stage != null) {
         BaseDialog dialog = (BaseDialog)(new BuyCoinDialog(true)).build(stage);
         dialog.setCloseCallback(this.closeCallback);
         LayoutUtil.showDialog(dialog, stage);
      }
   }

   public final void addCoins(int amount) {
      GameDataStore store = GameDataStore.getInstance();
      int coins = store.getCoins() + amount;
      PrefsUtil.putInt(store.settingsPrefs, "coins", coins, true);
      this.refresh();
   }
}

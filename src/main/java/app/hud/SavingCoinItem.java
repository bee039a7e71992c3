/*
 * Shows the coin savings in the top bar as a count and a progress bar whose maximum is the
 * savingCoin target. It is built clickable and opens the savings purchase dialog when activated.
 * refresh reads the savings from the data store. Once the target is reached, it hides the count
 * and shows the full label and plus icon instead.
 */
package app.hud;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.dialog.BuySavingCoinsDialog;
import app.rewards.GameDataStore;
import app.util.LayoutUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;

public final class SavingCoinItem extends TopBagItem {
   public ProgressBar progressBar;
   public Label fullLabel;

   public SavingCoinItem() {
      super(true);
   }

   @Override
   public final void bindUI() {
      UiLoader.load(this, "mySavingCoinItem");
   }

   @Override
   public final void refresh() {
      this.count = GameDataStore.getInstance().getSavingCoins();
      this.countLabel.setText(this.count + "");
      // Savings above the target are passed to the bar unchanged. initUI set the bar's maximum.
      this.progressBar.progress = this.count;
      // Once the savings reach the target, the full label and buy icon replace the count.
      boolean full;
      if(this.count >= BuyCoinType.savingCoin.count) {
         full = true;
      } else {
         full = false;
      }

      this.plusIcon.setVisible(full);
      this.fullLabel.setVisible(full);
      this.countLabel.setVisible(!full);
   }

   @Override
   public final void onActivated() {
      SoundPlayer.play("common/sound.button.click");
      Stage stage = this.getStage();
      if(stage != null) {
         // The dialog is built only when the item is on a stage, and it reports closing through
         // the item's close callback.
         BaseDialog dialog = (BaseDialog)(new BuySavingCoinsDialog()).build(stage);
         dialog.setCloseCallback(this.closeCallback);
         LayoutUtil.showDialog(dialog, stage);
      }
   }

   @Override
   public final void initUI() {
      super.initUI();
      this.progressBar = (ProgressBar)this.findActor("progressBar");
      // The maximum is the same savingCoin count that refresh uses as the full threshold, so a
      // full bar and the full label appear together.
      this.progressBar.max = BuyCoinType.savingCoin.count;
      this.progressBar.progress = 0.0F;
      this.fullLabel = (Label)this.findActor("fullLabel");
   }
}

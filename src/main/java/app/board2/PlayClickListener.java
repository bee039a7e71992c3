/*
 * Click handler on a ComboQueueView that plays the click sound and branches on the online VIP
 * value. When the value is 1, it opens a grid-purchase dialog whose success hook is a ResetTask on
 * the view. Otherwise it opens a VIP purchase dialog and checks the value again when that dialog
 * closes.
 */
package app.board2;

import app.dialog.BuyGridDialog;
import app.dialog.BuyVipDialog;
import app.rewards.VipManager;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PlayClickListener extends ClickListener {
        public final ComboQueueView owner;

        public PlayClickListener(ComboQueueView comboQueueView) {
          super();
          this.owner = comboQueueView;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
          SoundPlayer.play("common/sound.button.click");
          VipManager.getInstance();
          // isVip is 1 only when getOnlineVip2 returns exactly 1; any other value takes the
          // VIP-offer branch.
          int isVip = VipManager.getOnlineVip2() != 1?0:1;
          if (isVip != 0) {
            ComboQueueView comboQueueView2 = owner;
            BuyGridDialog dialog = new BuyGridDialog();
            BuyGridDialog built = (BuyGridDialog) dialog.build(comboQueueView2.controller.stage);
            built.onBuySuccess = new ResetTask(comboQueueView2);
          } else {
            Stage stage = owner.getStage();
            ((BuyVipDialog) new BuyVipDialog().build(stage)).setCloseCallback(new Runnable() {
              @Override
              public final void run() {
                VipManager.getInstance();
                boolean vip = VipManager.getOnlineVip2() == 1;
                if (vip) {
                  ComboQueueView comboQueueView = owner;
                  // needsRefresh is cleared before receiveGift and set back only in its completion
                  // callback, so it stays false until that callback runs.
                  comboQueueView.state.needsRefresh = false;
                  comboQueueView.receiveGift(new Runnable() {
                    @Override
                    public final void run() {
                      ComboQueueView comboQueueView = owner;
                      comboQueueView.state.needsRefresh = true;
                    }
                  });
                }

              }
            });
          }

        }
      }

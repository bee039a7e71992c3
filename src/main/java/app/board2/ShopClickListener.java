/*
 * Click handler on a ComboQueueView that plays the click sound and opens a grid-purchase dialog on
 * the view's controller stage. A successful purchase runs a ResetTask for the same view, with no
 * VIP check first.
 */
package app.board2;

import app.dialog.BuyGridDialog;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ShopClickListener extends ClickListener {
        public final ComboQueueView owner;

        public ShopClickListener(ComboQueueView comboQueueView) {
          super();
          this.owner = comboQueueView;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
          SoundPlayer.play("common/sound.button.click");
          ComboQueueView comboQueueView = owner;
          BuyGridDialog dialog = new BuyGridDialog();
          BuyGridDialog dialog2 = (BuyGridDialog) dialog.build(comboQueueView.controller.stage);
          dialog2.onBuySuccess = new ResetTask(comboQueueView);
        }
      }

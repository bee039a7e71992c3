/*
 * Applies the option picked in the build room to one build step. If dialog.selectedIndex differs
 * from the stored index, it resets the step's actor and gives it a new press listener. Then either
 * the player pays changePrice and the new index goes into the step and the build history, or, with
 * too few coins, the two top bag items fade out and a BuyCoinDialog opens with a RefreshController
 * as its close callback. Every path ends by leaving edit mode and clearing pendingAction.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;
import cn.lorrolix.buildroom.utils.BuildStepHelper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.rewards.GameDataStore;
import app.dialog.BuyCoinDialog;
import app.hud.TopBagItem;

public final class BuildStepSelectRunnable implements Runnable {
   public final BuildRoomGroup dialog;
   public final BuildStep buildStep;

   public BuildStepSelectRunnable(BuildRoomGroup dialog, BuildStep buildStep) {
      this.dialog = dialog;
      this.buildStep = buildStep;
   }

   @Override
   public final void run() {
      // Only buildState 0 gets its toolbar back here; other states keep it as set.
      if(this.dialog.buildState == 0) {
         this.dialog.setToolbarVisible(true);
      }

      // Choosing the index already stored costs nothing and skips the rest of the change.
      if(this.dialog.selectedIndex != this.buildStep.getSelectIndex()) {
         BuildStepDefine stepDefine = this.buildStep.getStepDefine();
         // Step actors are named by their define id as a string; a missing actor is skipped.
         Actor actor = this.dialog.contentGroup.findActor("" + stepDefine.getId());
         if(actor != null) {
            // Stops running actions and resets tint before the click animation may replay.
            actor.clearActions();
            actor.setColor(Color.WHITE);
            if(stepDefine.isClickAction()) {
               BuildRoomGroup.playClickAction(actor);
            }

            actor.addListener(new BuildStepTouchListener(this.dialog, this.buildStep, actor));
         }

         // Affordable when coins are at least the price: 50 coins against a price of 50 passes.
         if(GameDataStore.getInstance().getCoins() >= stepDefine.getChangePrice()) {
            this.buildStep.setSelectIndex(this.dialog.selectedIndex);
            // History gets a separate BuildStep that carries the step id, the new index and the
            // define.
            BuildStep step = new BuildStep();
            step.setStepId(this.buildStep.getStepId());
            step.setSelectIndex(this.dialog.selectedIndex);
            step.setStepDefine(this.buildStep.getStepDefine());
            BuildStepHelper.getInstance().updateBuildHistory(step);
            GameDataStore.getInstance().spendCoins(stepDefine.getChangePrice());
            // Both bag items are refreshed after spending, so the displayed totals follow the new
            // coin count.
            this.dialog.primaryBagItem.refresh();
            this.dialog.secondaryBagItem.refresh();
            // Build progress is recalculated only in buildState 0.
            if(this.dialog.buildState == 0) {
               this.dialog.updateProgress();
            }
         } else {
            // Not enough coins: fade the top items and offer to buy coins.
            TopBagItem primary = this.dialog.primaryBagItem;
            // pow2In easing over 0.1s takes both items to alpha 0 before the shop opens.
            Interpolation.PowIn fade = Interpolation.pow2In;
            primary.addAction(Actions.sequence(Actions.alpha(0.0F, 0.1F, fade)));
            TopBagItem secondary = this.dialog.secondaryBagItem;
            secondary.addAction(Actions.sequence(Actions.alpha(0.0F, 0.1F, fade)));
            // The controller keeps the dialog and step and is run when the coin dialog closes.
            RefreshController refresh = new RefreshController(this.dialog, this.buildStep);
            ((BuyCoinDialog)new BuyCoinDialog(false).build(this.dialog.getStage())).setCloseCallback(refresh);
         }
      }

      this.dialog.setEditingStep(false);
      this.dialog.pendingAction = null;
   }
}

package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs when the buy-coin dialog opened for an unaffordable variant closes: the faded bags come
 * back with the new balance and the step shows its stored variant again.
 */
public final class RefreshController implements Runnable {
   public final BuildRoomGroup buildRoom;
   public final BuildStep buildStep;

   public RefreshController(BuildRoomGroup buildRoom, BuildStep buildStep) {
      this.buildRoom = buildRoom;
      this.buildStep = buildStep;
   }

   @Override
   public final void run() {
      this.buildRoom.primaryBagItem.refresh();
      this.buildRoom.secondaryBagItem.refresh();
      this.buildRoom.primaryBagItem.addAction(Actions.alpha(1.0F, 0.2F));
      this.buildRoom.secondaryBagItem.addAction(Actions.alpha(1.0F, 0.2F));
      this.buildRoom.parentScreen.refreshTopBag();
      new ShowSelectedStepRunnable(this.buildRoom, this.buildStep).run();
   }
}

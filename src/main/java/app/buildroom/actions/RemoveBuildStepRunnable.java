/*
 * Undoes one placed build step. It leaves step editing, restores the menu and toolbar, and removes
 * the step's actor from the room. For Replace steps it reveals the replaced actor, then re-enables
 * touch and clears pendingAction.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStepDefine;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class RemoveBuildStepRunnable implements Runnable {
   public final BuildRoomGroup dialog;
   public final BuildStepDefine stepDefine;

   public RemoveBuildStepRunnable(BuildRoomGroup dialog, BuildStepDefine stepDefine) {
      this.dialog = dialog;
      this.stepDefine = stepDefine;
   }

   @Override
   public final void run() {
      boolean replace;
      // The step is deactivated before any actor is removed, and the UI is restored first even if
      // no actor is found.
      BuildRoomGroup.setStepActive(this.dialog, false);
      this.dialog.setMenuVisible(true);
      this.dialog.setToolbarVisible(true);
      this.dialog.setEditingStep(false);
      BuildStepDefine define = this.stepDefine;
      // The actor is found by define id as a string; if none exists, removal is skipped.
      Actor actor = this.dialog.findActor("" + define.getId());
      if(actor != null) {
         actor.remove();
      }

      // Case-sensitive match; a null resource type simply counts as not Replace.
      if("Replace".equals(define.getResourceType())) {
         replace = true;
      } else {
         replace = false;
      }

      // A replacing step shows the actor it had replaced again.
      if(replace) {
         actor = this.dialog.findActor(define.getReplaceId());
         if(actor != null) {
            actor.setVisible(true);
         }
      }

      this.dialog.setCanTouch(true);
      this.dialog.pendingAction = null;
   }
}

/*
 * Long-press handler for a placed step's actor in the build room. touchDown starts the press timer
 * and moves the press indicator under the finger, but only when the room has touch enabled.
 * touchUp opens the step's options only if the indicator reports full progress. The press state is
 * reset on every release.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import app.time.TimeUtil;

public final class BuildStepTouchListener extends ActorGestureListener {
   public final BuildRoomGroup dialog;
   public final BuildStep buildStep;
   public final Actor actor;

   public BuildStepTouchListener(BuildRoomGroup dialog, BuildStep buildStep, Actor actor) {
      this.dialog = dialog;
      this.buildStep = buildStep;
      this.actor = actor;
   }

   @Override
   public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // With touch disabled, the press is ignored entirely, but touchUp still resets state.
      if(this.dialog.touchEnabled) {
         this.dialog.pressing = true;
         this.dialog.pressStartTime = TimeUtil.now();
         if(this.buildStep.getStepDefine().isClickAction()) {
            BuildRoomGroup.playClickAction(this.actor);
         }

         // Converts the touch point from actor space into the room group's space so the indicator
         // lands under the finger.
         Vector2 position = this.actor.localToAscendantCoordinates(this.dialog, new Vector2(x, y));
         this.dialog.pressProgress.toFront();
         // Alignment 4 (bottom) puts the indicator's bottom centre on the touch point, and toFront
         // keeps it above the step actors.
         this.dialog.pressProgress.setPosition(position.x, position.y, 4);
      }

   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // A completed long press opens the options of this step.
      if(this.dialog.pressProgress.getProgress() >= 1.0F) {
         // Hides the toolbar and enters edit mode before the options appear, with the pressed
         // actor focused.
         this.dialog.setToolbarVisible(false);
         this.dialog.setEditingStep(true);
         this.dialog.focusActor(this.actor);
         BuildRoomGroup.showStepOptions(this.dialog, this.buildStep);
      }

      // Runs on every release, even after a short tap, so no progress carries into the next press.
      this.dialog.pressing = false;
      this.dialog.pressStartTime = 0L;
      this.dialog.pressProgress.value = 0.0F;
      this.dialog.pressProgress.setVisible(false);
   }
}

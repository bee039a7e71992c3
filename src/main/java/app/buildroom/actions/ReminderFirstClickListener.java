/*
 * Click listener for a BuildInfoReminder's panel group. Each click runs confirmCallback as it is
 * at click time, so a callback assigned later still applies; null is skipped.
 */
package app.buildroom.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ReminderFirstClickListener extends ClickListener {
   public final BuildInfoReminder reminder;

   public ReminderFirstClickListener(BuildInfoReminder reminder) {
      this.reminder = reminder;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      if(this.reminder.confirmCallback != null) {
         this.reminder.confirmCallback.run();
      }

   }
}

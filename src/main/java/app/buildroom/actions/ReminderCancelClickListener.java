/*
 * Click listener for a BuildInfoReminder's full-screen backdrop. Each click runs the reminder's
 * cancelCallback as it is at click time, doing nothing while it is null.
 */
package app.buildroom.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ReminderCancelClickListener extends ClickListener {
   public final BuildInfoReminder reminder;

   public ReminderCancelClickListener(BuildInfoReminder reminder) {
      this.reminder = reminder;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      if(this.reminder.cancelCallback != null) {
         this.reminder.cancelCallback.run();
      }

   }
}

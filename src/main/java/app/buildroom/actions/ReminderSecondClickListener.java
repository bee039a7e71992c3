/*
 * Click listener for a BuildInfoReminder's panel image. It runs the same confirmCallback as the
 * group listener, read at click time and skipped while null.
 */
package app.buildroom.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ReminderSecondClickListener extends ClickListener {
   public final BuildInfoReminder reminder;

   public ReminderSecondClickListener(BuildInfoReminder reminder) {
      this.reminder = reminder;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      if(this.reminder.confirmCallback != null) {
         this.reminder.confirmCallback.run();
      }

   }
}

/*
 * Wraps a BuildRoomGroup close action as a plain Runnable; running it does nothing when that
 * action is null.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.ui.BuildRoomGroup;

public final class CloseCallbackRunnable implements Runnable {
   public final Runnable callback;

   public CloseCallbackRunnable(BuildRoomGroup.Callbacks.CloseAction callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         this.callback.run();
      }

   }
}

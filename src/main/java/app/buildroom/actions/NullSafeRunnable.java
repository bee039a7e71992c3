/*
 * Forwards run to the wrapped Runnable, skipping the call when that callback is null.
 */
package app.buildroom.actions;

public final class NullSafeRunnable implements Runnable {
   public final Runnable callback;

   public NullSafeRunnable(Runnable callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      if(this.callback != null) {
         this.callback.run();
      }

   }
}

/*
 * Runnable holder for an optional OnDoneCallback: each run calls the callback, or does nothing
 * when none was given.
 */
package app.board2;

import app.game.covering.OnDoneCallback;

public final class OptionalCallbackRunnable implements Runnable {
    public final Runnable callback;

    public OptionalCallbackRunnable(OnDoneCallback callback) {
      super();
      this.callback = callback;
    }

    @Override
    public final void run() {
      if (this.callback != null) {
        this.callback.run();
      }
    }
  }

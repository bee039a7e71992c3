/*
 * Wraps an OnDoneCallback as a plain Runnable and runs it when present; a null callback makes run
 * do nothing.
 */
package app.board2;

import app.game.covering.OnDoneCallback;

public final class CallbackRunnable implements Runnable {
    public final Runnable callback;

    public CallbackRunnable(OnDoneCallback callback) {
      super();
      this.callback = callback;
    }

    @Override
    public final void run() {
      if (callback != null) {
        callback.run();
      }
    }
  }

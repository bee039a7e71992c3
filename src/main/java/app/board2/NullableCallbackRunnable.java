/*
 * Adapts an OnDoneCallback to Runnable; run forwards to it when it is not null and otherwise
 * returns without effect.
 */
package app.board2;

import app.game.covering.OnDoneCallback;

public final class NullableCallbackRunnable implements Runnable {
    public final Runnable callback;

    public NullableCallbackRunnable(OnDoneCallback callback) {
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

/*
 * Removes a ComboQueueView's last element twice in sequence. The second removal starts from the
 * first one's completion, and the stored callback is handed only to the second.
 */
package app.board2;

import app.game.covering.ActionCallback;

public final class RunAfterTask implements Runnable {
        public final ComboQueueView owner;
        public final Runnable callback;

        public RunAfterTask(ComboQueueView owner, ActionCallback callback) {
          super();
          this.owner = owner;
          this.callback = callback;
        }

        @Override
        public final void run() {
          owner.removeLastElement(new Runnable() {
            @Override
            public final void run() {
              owner.removeLastElement(callback);
            }
          });
        }
      }

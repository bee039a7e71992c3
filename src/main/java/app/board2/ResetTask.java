/*
 * Calls receiveGift on its ComboQueueView with a null completion callback, serving as the grid
 * purchase success hook.
 */
package app.board2;

public final class ResetTask implements Runnable {
        public final ComboQueueView owner;

        public ResetTask(ComboQueueView owner) {
          super();
          this.owner = owner;
        }

        @Override
        public final void run() {
          this.owner.receiveGift((Runnable) null);
        }
      }

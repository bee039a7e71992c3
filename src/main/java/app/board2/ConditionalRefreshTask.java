/*
 * Runnable that calls refreshItemStates(false, false) on its board only when the flag given at
 * construction is true; otherwise it does nothing.
 */
package app.board2;

public final class ConditionalRefreshTask implements Runnable {
    public final LevelBoard owner;
    public final boolean refresh;

    public ConditionalRefreshTask(LevelBoard owner, boolean refresh) {
      super();
      this.owner = owner;
      this.refresh = refresh;
    }

    @Override
    public final void run() {
      if (this.refresh) {
        owner.refreshItemStates(false, false);
      }
    }
  }

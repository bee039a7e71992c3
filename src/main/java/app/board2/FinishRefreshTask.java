/*
 * Refreshes item states with both flags false, then marks the board state as needing a refresh.
 */
package app.board2;

public final class FinishRefreshTask implements Runnable {
    public final LevelBoard owner;

    public FinishRefreshTask(LevelBoard owner) {
      super();
      this.owner = owner;
    }

    @Override
    public final void run() {
      owner.refreshItemStates(false, false);
      owner.boardState.needsRefresh = true;
    }
  }

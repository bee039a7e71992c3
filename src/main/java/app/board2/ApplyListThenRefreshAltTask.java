/*
 * Runnable that applies its stored list through refreshLinkedItems. Only after that does it call
 * refreshItemStates(true, true) on the same board.
 */
package app.board2;

import java.util.List;

public final class ApplyListThenRefreshAltTask implements Runnable {
    public final LevelBoard owner;
    public final List items;

    public ApplyListThenRefreshAltTask(LevelBoard owner, List items) {
      super();
      this.owner = owner;
      this.items = items;
    }

    @Override
    public final void run() {
      this.owner.refreshLinkedItems(items);
      this.owner.refreshItemStates(true, true);
    }
  }

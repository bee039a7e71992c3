/*
 * Deferred task for a LevelBoard that applies a stored list of linked items first and then
 * refreshes item states with both flags true.
 */
package app.board2;

import java.util.List;

public final class ApplyListThenRefreshTask implements Runnable {
    public final LevelBoard owner;
    public final List items;

    public ApplyListThenRefreshTask(LevelBoard owner, List items) {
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

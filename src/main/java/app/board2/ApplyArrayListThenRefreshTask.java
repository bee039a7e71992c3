/*
 * Deferred task that passes its stored list to the LevelBoard's refreshLinkedItems and then calls
 * refreshItemStates with both flags set to true.
 */
package app.board2;

import java.util.ArrayList;
import java.util.List;

public final class ApplyArrayListThenRefreshTask implements Runnable {
    public final LevelBoard owner;
    public final List items;

    public ApplyArrayListThenRefreshTask(LevelBoard owner, List items) {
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

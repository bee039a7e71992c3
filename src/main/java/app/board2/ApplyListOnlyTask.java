/*
 * Deferred task that passes its stored list to the LevelBoard's refreshLinkedItems and does
 * nothing else, with no follow-up state refresh.
 */
package app.board2;

import java.util.ArrayList;
import java.util.List;

public final class ApplyListOnlyTask implements Runnable {
    public final LevelBoard owner;
    public final List items;

    public ApplyListOnlyTask(LevelBoard owner, List items) {
      super();
      this.owner = owner;
      this.items = items;
    }

    @Override
    public final void run() {
      owner.refreshLinkedItems(items);
    }
  }

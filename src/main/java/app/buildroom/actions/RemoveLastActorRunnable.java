/*
 * The index is compared with the array size when run, not when built. Children added or removed in
 * between change which run removes the actor.
 */
package app.buildroom.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

// Removes the actor once the run for the last child comes.
public final class RemoveLastActorRunnable implements Runnable {
   public final SnapshotArray children;
   public final int index;
   public final Actor actor;

   public RemoveLastActorRunnable(int index, SnapshotArray children, Actor actor) {
      this.index = index;
      this.children = children;
      this.actor = actor;
   }

   @Override
   public final void run() {
      int lastIndex = this.children.size - 1;
      if(this.index == lastIndex) {
         this.actor.remove();
      }

   }
}

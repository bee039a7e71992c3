/*
 * Applies a tint to one board element. It plays the sound and starts the tint view's explode
 * animation, removing that view when the animation completes. It sets the element to the new type,
 * redraws it, and explodes any sparkle, lock or animation layer on it. It then clears busy and,
 * only for the last index of the tiles list, runs onFinished.
 */
package app.board2;

import app.booster.ResetRunnable;
import app.game.covering.CoveringEffect;
import app.game.covering.Element;
import app.game.covering.FrozenElement;
import app.game.covering.WeedElement;
import app.widget.SpineActor;
import app.util.SoundPlayer;

import cn.lorrolix.match3.core.enums.ElementType;

import java.util.List;

public final class TintExplodeTask implements Runnable {

    public final LevelBoard owner;
    public final SpineActor view;
    public final Element tile;
    public final ElementType type;
    public final int index;
    public final List tiles;
    public final Runnable onFinished;

    public TintExplodeTask(LevelBoard owner, SpineActor view, Element tile, ElementType type, int index, List tiles, ResetRunnable onFinished) {
      super();
      this.owner = owner;
      this.view = view;
      this.tile = tile;
      this.type = type;
      this.index = index;
      this.tiles = tiles;
      this.onFinished = onFinished;
    }

    @Override
    public final void run() {
      SoundPlayer.play("game/sound.tint.explode");
      SpineActor spineActor = this.view;
      spineActor.playAnimation("explode", false, new Runnable() {
        @Override
        public final void run() {
          view.remove();
        }
      });
      Element element = this.tile;
      // The type is assigned before updateView so that the redrawn element shows the new type.
      element.type = this.type;
      element.animator.updateView();
      WeedElement sparkle = element.sparkle;
      if (sparkle != null) {
        sparkle.explode();
      }

      FrozenElement lock = element.lock;
      if (lock != null) {
        lock.explode();
      }

      CoveringEffect animation = element.animation;
      if (animation != null) {
        animation.explode();
      }

      element.busy = false;
      Runnable finished;
      // With 4 tiles, only the task with index 3 runs the callback, and a null onFinished is
      // skipped.
      if (this.index == this.tiles.size() - 1 && (finished = this.onFinished) != null) {
        finished.run();
      }

    }
  }

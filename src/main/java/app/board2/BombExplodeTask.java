/*
 * Plays one element's bomb explosion. It sounds the effect, starts the bomb view's explode
 * animation and explodes any linked element. It then drops the element from the board state, plays
 * its animation and detaches it. Only the task holding the last index of the tiles list runs
 * onFinished.
 */
package app.board2;

import app.effect.BombExplodeCallback;
import app.effect.BombView;
import app.game.covering.Element;
import app.util.SoundPlayer;

import java.util.List;

public final class BombExplodeTask implements Runnable {
    public final LevelBoard owner;
    public final BombView view;
    public final Element tile;
    public final int index;
    public final List tiles;
    public final Runnable onFinished;

    public BombExplodeTask(LevelBoard owner, BombView view, Element tile, int index, List tiles, Runnable onFinished) {
      super();
      this.owner = owner;
      this.view = view;
      this.tile = tile;
      this.index = index;
      this.tiles = tiles;
      this.onFinished = onFinished;
    }

    @Override
    public final void run() {
      SoundPlayer.play("game/sound.bomb.explode");
      BombView bombView = this.view;
      bombView.spine.playAnimation("explode", false, new BombExplodeCallback(bombView));
      Element element = this.tile;
      if (element.link != null) {
        element.link.explode();
      }

      this.owner.boardState.removeElement(element);
      element.showElementAnimation();
      element.remove();
      Runnable finished;
      // With 3 tiles, only the task with index 2 runs the callback, and a null onFinished is
      // skipped.
      if (this.index == this.tiles.size() - 1 && (finished = this.onFinished) != null) {
        finished.run();
      }

    }
  }

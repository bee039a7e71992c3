/*
 * Click handler for a LevelPanel that plays the button click sound and then runs the panel's
 * closeCallback, read at click time and skipped while null.
 */
package app.board2;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class CallbackClickListener extends ClickListener {
    public final LevelPanel owner;

    public CallbackClickListener(LevelPanel levelPanel) {
      super();
      this.owner = levelPanel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
      SoundPlayer.play("common/sound.button.click");
      Runnable callback = owner.closeCallback;
      if (callback != null) {
        callback.run();
      }
    }
  }

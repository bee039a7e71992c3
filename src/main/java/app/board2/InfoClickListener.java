/*
 * Click handler on a LevelPanel that plays the click sound, builds a how-to-play dialog on the
 * panel's stage and centres it on that same stage.
 */
package app.board2;

import app.dialog.HowToPlayDialog;
import app.util.LayoutUtil;
import app.util.SoundPlayer;

import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class InfoClickListener extends ClickListener {
    public final LevelPanel owner;

    public InfoClickListener(LevelPanel levelPanel) {
      super();
      this.owner = levelPanel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
      SoundPlayer.play("common/sound.button.click");
      BaseDialog dialog = new HowToPlayDialog();
      Actor panel = owner;
      // The stage is read from the panel at click time, not stored at construction.
      HowToPlayDialog howToPlay = (HowToPlayDialog) dialog.build(panel.getStage());
      LayoutUtil.center(howToPlay, panel.getStage());
    }
  }

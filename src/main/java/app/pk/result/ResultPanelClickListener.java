/*
 * A click listener that plays the button sound and then runs the panel's onClose callback,
 * skipping it when none is set.
 */
package app.pk.result;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ResultPanelClickListener extends ClickListener
{
    public final PkResultPanel panel;
    
    public ResultPanelClickListener(final PkResultPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void clicked(final InputEvent inputEvent, final float x, final float y) {
        SoundPlayer.play("common/sound.button.click");
        // onClose is read at click time, so it can be assigned after the listener is attached.
        if (this.panel.onClose != null) {
            this.panel.onClose.run();
        }
    }
}

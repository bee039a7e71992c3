package app.board2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import kotlin.jvm.internal.f_2;

/**
 * Level label: with the debug flag f_2.A on, leaves the level at once (as the pause dialog's quit
 * does); otherwise the label does nothing.
 */
public final class ExitClickListener extends ClickListener {
    public final LevelPanel owner;

    public ExitClickListener(LevelPanel levelPanel) {
        this.owner = levelPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (f_2.A) {
            new ClearCacheTask().run();
        }
    }
}

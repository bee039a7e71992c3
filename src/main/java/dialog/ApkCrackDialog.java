package dialog;

import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Tells the player that this copy of the game is not signed by its maker; its button quits.
 */
public final class ApkCrackDialog extends PopDialog
{
    @Override
    public void bindListeners()
    {
        ((Actor) findActor("quit")).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                Gdx.app.exit();
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/apk_crack_dialog.xml");
    }
}

package dialog;

import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Lets the player pick how to sign in: Facebook or Google (Apple on iOS). The dialog closes and
 * then runs the chosen action; either action may stay null.
 */
public final class LoginDialog extends PopDialog
{
    public Runnable facebookAction;
    public Runnable googleAction;

    @Override
    public void bindListeners()
    {
        ((Actor) findActor("facebook")).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                LoginDialog.this.hide(LoginDialog.this.facebookAction);
                super.clicked(event, x, y);
            }
        });

        ((Actor) findActor("google")).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                LoginDialog.this.hide(LoginDialog.this.googleAction);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/login_dialog.xml");
    }
}

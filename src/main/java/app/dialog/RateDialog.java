/*
 * Rating pop-up. Its first button plays the click sound and, 0.2 s later, runs OpenStoreAction for
 * this dialog. Its third button hides the dialog, passing the inherited closeCallback to hide.
 * getCloseCallback is a static accessor for that field.
 */
package app.dialog;

import app.ui2.AdCallbackAdapter;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.ButtonActor;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class RateDialog extends PopDialog
{
    public final AdCallbackAdapter view;

    public RateDialog()
    {
        this.view = new AdCallbackAdapter(1);
    }

    public static Runnable getCloseCallback(final RateDialog dialog)
    {
        return dialog.closeCallback;
    }

    @Override
    public void bindListeners()
    {
        ((ButtonActor) this.view.first).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                // The store action is queued as a delayed action on this dialog, so it starts 0.2
                // s after the click and runs as part of the dialog's own act updates.
                RateDialog.this.addAction(Actions.delay(0.2f, Actions.run(new OpenStoreAction(RateDialog.this))));
                super.clicked(event, x, y);
            }
        });

        ((ButtonActor) this.view.third).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                // Whatever closeCallback holds when clicked is passed on; hide receives null if
                // none was set.
                RateDialog.this.hide(RateDialog.getCloseCallback(RateDialog.this));
            }
        });
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/rate_dialog.xml");
        // Views are bound only after the XML layout has created the actors.
        this.view.bindViews(this);
    }
}

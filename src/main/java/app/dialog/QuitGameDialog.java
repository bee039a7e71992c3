/*
 * Confirm and cancel pop-up for quitting the game. Callers set confirmAction and cancelAction
 * before use. The queue button runs confirmAction directly without hiding the dialog or playing a
 * sound. The delivery button plays the click sound and hides the dialog, passing cancelAction as
 * the hide callback. The layout is loaded and its actors bound together in bindUI.
 */
package app.dialog;

import app.ui2.ViewBinder;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.ButtonActor;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class QuitGameDialog extends PopDialog
{
    public Runnable confirmAction;
    public Runnable cancelAction;
    public final ViewBinder view;

    public QuitGameDialog()
    {
        this.view = new ViewBinder(3);
    }

    @Override
    public void bindListeners()
    {
        ((ButtonActor) this.view.queue).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                // The null check lets the dialog be shown without a confirm action; the click then
                // does nothing beyond the listener default.
                if (QuitGameDialog.this.confirmAction != null)
                {
                    QuitGameDialog.this.confirmAction.run();
                }
                // super.clicked keeps ClickListener's own click handling after the custom action.
                super.clicked(event, x, y);
            }
        });

        ((ButtonActor) this.view.delivery).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                // cancelAction runs only after hiding, as the hide callback; a null cancelAction
                // is passed on as is.
                QuitGameDialog.this.hide(QuitGameDialog.this.cancelAction);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/quit_game_dialog.xml");
        this.view.bindActors(this);
    }
}

/*
 * Click action for the PK description dialog's buy button. It animates that dialog out and builds
 * a ReloadDialog on the same stage. Closing the ReloadDialog runs ReloadAfterCloseRunnable, which
 * brings the description dialog back.
 */
package app.dialog;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class OpenDialogRunnable implements Runnable
{
    public final PkDescDialog dialog;

    public OpenDialogRunnable(final PkDescDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        SoundPlayer.play("common/sound.button.click");
        final PkDescDialog owner = this.dialog;
        final Stage s = owner.getStage();
        owner.animateOut();
        ((ReloadDialog) new ReloadDialog().build(s)).setCloseCallback(new ReloadAfterCloseRunnable(this));
    }
}

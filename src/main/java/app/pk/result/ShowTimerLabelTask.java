/*
 * Shows the panel's normal timer label and hides the warning one. This reverses the swap that act
 * makes in the last ten seconds.
 */
package app.pk.result;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ShowTimerLabelTask implements Runnable
{
    public final PkResultPanel panel;
    
    public ShowTimerLabelTask(final PkResultPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void run() {
        ((Label)this.panel.ui.config).setVisible(true);
        ((Label)this.panel.ui.bg).setVisible(false);
    }
}

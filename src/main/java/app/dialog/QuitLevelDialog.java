/*
 * Asks whether to leave a level. The contentGroup button only hides the dialog. The confirm button
 * sets the "winStreakLevels" preference in EventManager to 0, then hides the dialog with
 * hideAction as the callback. initUI shows a win-streak spine and a label only when the level data
 * reports a streak with a count above zero. Otherwise both are hidden and the delete label moves
 * down 50 units.
 */
package app.dialog;

import app.game.covering.LevelState2;
import app.rewards.EventManager;
import app.ui2.MultiScreenFactory;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class QuitLevelDialog extends PopDialog
{
    public Runnable hideAction;
    public final MultiScreenFactory view;
    public final LevelState2 controller;

    public QuitLevelDialog(final LevelState2 controller)
    {
        this.view = new MultiScreenFactory(2);
        this.controller = controller;
    }

    @Override
    public void bindListeners()
    {
        ((ButtonActor) this.view.contentGroup).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                // Hiding with null runs no follow-up action, so the player stays in the level.
                QuitLevelDialog.this.hide(null);
                super.clicked(event, x, y);
            }
        });

        ((ButtonActor) this.view.confirmButton).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                final EventManager events = EventManager.getInstance();
                Logger.log("clearWinStreakLevels()");
                // The streak is reset before hiding, so it is already stored when hideAction runs.
                PrefsUtil.putInt(events.prefs, "winStreakLevels", 0, true);
                QuitLevelDialog.this.hide(QuitLevelDialog.this.hideAction);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/quit_level_dialog.xml");
        this.view.bindActors(this);
    }

    @Override
    public void initUI()
    {
        // Both checks are needed: a win-streak level whose count is still zero shows no streak
        // art.
        if (this.controller.levelData.isWinStreak() && this.controller.levelData.getWinStreakLevels() > 0)
        {
            ((SpineActor) this.view.closeImage).setVisible(true);
            ((Label) this.view.levelLabel).setVisible(true);

            final int levels = this.controller.levelData.getWinStreakLevels();
            // The count picks the skin: 1 gives "1", 2 gives "2", and 5 gives "3", since every
            // count of three or more shares skin "3". The outer check guarantees a count above
            // zero, so one branch always applies.
            if (levels == 1)
            {
                ((SpineActor) this.view.closeImage).setSkin("1");
            }
            else if (levels == 2)
            {
                ((SpineActor) this.view.closeImage).setSkin("2");
            }
            else if (levels >= 3)
            {
                ((SpineActor) this.view.closeImage).setSkin("3");
            }
        }
        else
        {
            ((SpineActor) this.view.closeImage).setVisible(false);
            ((Label) this.view.levelLabel).setVisible(false);

            final MultiScreenFactory v = this.view;
            ((Label) v.deleteLabel).moveBy(0f, -50f);
        }
    }
}

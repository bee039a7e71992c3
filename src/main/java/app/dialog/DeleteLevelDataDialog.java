/*
 * Pop-up that deletes the stored data of one level. bindUI loads the XML layout, and initUI binds
 * the actors and labels the dialog "Level n". Clicking the secondary label removes that level's
 * key from LevelDataPrefs' Preferences and flushes it. It then hides the dialog and shows "Delete
 * OK!" on the stage.
 */
package app.dialog;

import assets.AssetLoader;
import app.ui2.ActorBinder;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.match3.core.utils.LevelDataPrefs;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DeleteLevelDataDialog extends PopDialog
{
    public final ActorBinder view;
    public final int levelIndex;

    public DeleteLevelDataDialog(final int levelIndex)
    {
        this.view = new ActorBinder(2);
        this.levelIndex = levelIndex;
    }

    @Override
    public void bindListeners()
    {
        this.bindClickListener((Label) this.view.secondary, new Runnable() {
            @Override
            public void run()
            {
                SoundPlayer.play("common/sound.button.click");

                final LevelDataPrefs ds = LevelDataPrefs.getInstance();
                final int idx = DeleteLevelDataDialog.this.levelIndex;
                // levelKey turns the index into the preference key, so the removal hits the same
                // key the level data is stored under.
                final String key = LevelDataPrefs.levelKey(idx);
                final Preferences prefs = ds.prefs;
                prefs.remove(key);
                // flush writes the removal to storage; without it the key would only be gone from
                // the in-memory Preferences.
                prefs.flush();

                // The confirmation message is shown from the hide callback, after the dialog has
                // finished hiding.
                DeleteLevelDataDialog.this.hide(new Runnable() {
                    @Override
                    public void run()
                    {
                        final String okMsg = "Delete OK!";
                        AssetLoader.create(okMsg).show(DeleteLevelDataDialog.this.getStage());
                    }
                });
            }
        });
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/delete_leveldata_dialog.xml");
    }

    @Override
    public void initUI()
    {
        // Actors must be bound before the tertiary label can be given its text.
        this.view.bindActors(this);
        ((Label) this.view.tertiary).setText("Level " + this.levelIndex);
    }
}

/*
 * Loads the consent layout and then lets AdEventForwarder find its three clickable actors: target
 * accepts, adapter opens the privacy page and listener opens the terms page. The accept path saves
 * the choice before closing, and each link reads its address from ConfigStore on every click, so a
 * changed setting takes effect at once.
 */
package dialog;

import app.common.ActionFactory;
import app.rewards.GameDataStore;
import app.ui2.AdEventForwarder;
import app.util.ConfigStore;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Asks the player to accept the privacy policy and terms of use. Accepting stores
 * "acceptConsent", so the menu does not ask again; the two links open their pages.
 */
public final class ConsentDialog extends PopDialog
{
    public final AdEventForwarder view;

    public ConsentDialog()
    {
        this.view = new AdEventForwarder(3);
    }

    @Override
    public void bindListeners()
    {
        ((Actor) this.view.target).addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                PrefsUtil.putBoolean(GameDataStore.getInstance().settingsPrefs, "acceptConsent", true, true);
                // The save comes before the hide, so whatever closeCallback starts already sees
                // the consent stored.
                ConsentDialog.this.hide(ConsentDialog.this.closeCallback);
                super.clicked(event, x, y);
            }
        });

        ((Actor) this.view.adapter).addListener(new LinkListener("privacy_policy_url"));
        ((Actor) this.view.listener).addListener(new LinkListener("terms_of_use_url"));
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/consent_dialog.xml");
        this.view.bindViews(this);
    }

    /** Opens the page whose address the setting holds. */
    static final class LinkListener extends ClickListener
    {
        private final String urlKey;

        LinkListener(final String urlKey)
        {
            this.urlKey = urlKey;
        }

        @Override
        public void clicked(final InputEvent event, final float x, final float y)
        {
            SoundPlayer.play("common/sound.button.click");
            final String url = ConfigStore.getInstance().getString(this.urlKey);
            // A missing or malformed address leaves the click with only its sound.
            if (ActionFactory.isValidUrl(url))
            {
                Gdx.net.openURI(url);
            }
            super.clicked(event, x, y);
        }
    }
}

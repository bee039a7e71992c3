/*
 * Explains PK mode over five help pages, each pairing a spine animation name from helpKeys with a
 * localized text key from descKeys at the same index. The prev and next buttons step pageIndex
 * through 0 to 4 and wrap around at either end. Play opens a PkMatchingDialog for the level, buy
 * goes through OpenDialogRunnable, and another button opens the leaderboard. show fades the dialog
 * in over 0.2 s, and hide blocks touches, fades out, runs the callback and removes the dialog.
 */
package app.dialog;

import app.hud.PkScoreItem;
import app.i18n.LocaleStrings;
import app.ui2.MenuViewHolder;
import app.util.LayoutUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import cn.lorrolix.pk.core.entity.LevelDataDefinition;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.ArrayList;

public final class PkDescDialog extends BaseDialog2
{
    public final MenuViewHolder view;
    public final LevelDataDefinition levelData;
    public int pageIndex;
    /**
     * helpKeys and descKeys must stay the same length and cover indices 0 to 4, the range the page
     * buttons wrap within.
     */
    public final ArrayList helpKeys;
    public final ArrayList descKeys;

    public PkDescDialog(final LevelDataDefinition levelData)
    {
        super(true);
        this.view = new MenuViewHolder(0);
        this.pageIndex = 0;
        this.helpKeys = new ArrayList();
        this.descKeys = new ArrayList();
        this.levelData = levelData;

        this.helpKeys.add("help");
        this.helpKeys.add("helpBoosterFreeze");
        this.helpKeys.add("helpBoosterBlackWhite");
        this.helpKeys.add("helpBoosterRefresh");
        this.helpKeys.add("helpBoosterMagicWand");

        this.descKeys.add("vpk/pk_description");
        this.descKeys.add("vpk/pk_booster_description_1");
        this.descKeys.add("vpk/pk_booster_description_2");
        this.descKeys.add("vpk/pk_booster_description_3");
        this.descKeys.add("vpk/pk_booster_description_4");
    }

    @Override
    public void bindListeners()
    {
        this.bindClickListener((ButtonActor) this.view.playButton, new Runnable() {
            @Override
            public void run()
            {
                SoundPlayer.play("common/sound.button.click");
                final Stage s = PkDescDialog.this.getStage();
                final LevelDataDefinition ld = PkDescDialog.this.levelData;
                final PkMatchingDialog dialog = new PkMatchingDialog(ld);
                dialog.build(s);
            }
        });

        this.bindClickListener((ButtonActor) this.view.buyButton, new OpenDialogRunnable(this));

        this.bindClickListener((ImageButton) this.view.prevButton, new Runnable() {
            @Override
            public void run()
            {
                SoundPlayer.play("common/sound.button.click");
                // From page 0 this gives -1, which wraps to the last page, 4.
                --PkDescDialog.this.pageIndex;
                if (PkDescDialog.this.pageIndex < 0)
                {
                    // 4 is the last page index; adding or removing a page means changing this
                    // bound and the one in the next button.
                    PkDescDialog.this.pageIndex = 4;
                }
                PkDescDialog.this.showPage(PkDescDialog.this.pageIndex);
            }
        });

        this.bindClickListener((ImageButton) this.view.nextButton, new Runnable() {
            @Override
            public void run()
            {
                SoundPlayer.play("common/sound.button.click");
                // From page 4 this gives 5, which wraps back to 0.
                ++PkDescDialog.this.pageIndex;
                if (PkDescDialog.this.pageIndex > 4)
                {
                    PkDescDialog.this.pageIndex = 0;
                }
                PkDescDialog.this.showPage(PkDescDialog.this.pageIndex);
            }
        });

        this.bindClickListener((ImageButton) this.view.leaderboardButton, new OpenLeaderboardRunnable());
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/pk_desc_dialog.xml");
    }

    @Override
    public void hide(final Runnable callback)
    {
        this.setCanTouch(false);
        // Touches are blocked for the whole fade. The callback runs after the 0.2 s fade but
        // before removeActor, while the dialog is still on stage, and HideCallback skips a null
        // callback.
        this.addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), Actions.run(new HideCallback(callback)), Actions.removeActor()));
    }

    public void showPage(final int page)
    {
        // page must be 0 to 4; any other value throws from ArrayList.get.
        final String helpKey = (String) this.helpKeys.get(page);
        final String descKey = (String) this.descKeys.get(page);
        ((SpineActor) this.view.spine).setAnimation(helpKey, true);
        ((Label) this.view.helpLabel).setText(LocaleStrings.get(descKey));
    }

    @Override
    public void initUI()
    {
        this.view.bind(this);
        // The first page is shown after binding so the spine and label exist, and it matches the
        // initial pageIndex of 0.
        this.showPage(0);
        this.setContentOffset(50.0f);
        this.addSection();

        this.setClosingSection(new PkScoreItem());
        this.getActors().add(this.getClosingSection());

        this.layoutContent(); this.animateIn();
        this.releaseSections();
    }

    @Override
    public void postProcessUI()
    {
        LayoutUtil.alignToStage(super.close, this.getStage(), 18);
    }

    @Override
    public void show()
    {
        // Touch is enabled on every show, so the block set by an earlier hide does not carry over.
        this.setCanTouch(true);
        // CLEAR starts the dialog fully transparent; the sequence then fades alpha from 0 to 1
        // over 0.2 s.
        this.setColor(Color.CLEAR);
        this.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, 0.2f)));
    }
}

/*
 * Plays the second-star sound and a "succLight" particle effect centered on a star image of the
 * success dialog, adding the effect actor to the dialog's rowTen group. If the level earned at
 * least two new stars, it also starts SuccessDialog.flyStarTo for this star.
 */
package app.dialog;

import stores.RecordCache;
import app.effect.ParticleEffectType;
import app.services.AppServices;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import fx.ParticleEffectActor;

public final class SecondStarEffect implements Runnable
{
    public final SuccessDialog dialog;
    public final Image star;

    public SecondStarEffect(final SuccessDialog dialog, final Image star)
    {
        this.dialog = dialog;
        this.star = star;
    }

    @Override
    public void run()
    {
        SoundPlayer.play("game/sound.get.star2");
        final RecordCache p = AppServices.getRecordCache();
        final ParticleEffectType type = new ParticleEffectType("succLight", 1.0f);
        final ParticleEffectPool.PooledEffect eff = p.obtain(type);
        final ParticleEffectActor act = new ParticleEffectActor(eff);
        // Passing 1, libGDX's Align.center, reads the star's center point, so the effect is
        // centered on the star.
        act.setPosition(this.star.getX(1), this.star.getY(1));
        this.dialog.ui.rowTen.addActor(act);

        // With newStars at 1 only the sparkle plays here; at 2 or more this star also flies.
        if (this.dialog.gameData.levelContext.model.newStars >= 2)
        {
            SuccessDialog.flyStarTo(this.dialog, this.star);
        }
    }
}

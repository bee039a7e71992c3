/*
 * Plays the third-star sound and spawns a pooled "succLight" particle effect at the centre of the
 * given star image, inside the success dialog's rowTen group. When the level's newStars is at
 * least 3, it also calls SuccessDialog.flyStarTo with the star.
 */
package app.dialog;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.services.AppServices;
import fx.ParticleEffectActor;
import stores.RecordCache;
import app.util.SoundPlayer;
import app.effect.ParticleEffectType;

public final class StarEffectAction implements Runnable {
	public final Image star;
	public final SuccessDialog owner;

	public StarEffectAction(SuccessDialog owner,Image star) {
		this.owner = owner;
		this.star = star;
	}

	public void run() {
		SoundPlayer.play("game/sound.get.star3");
		
		RecordCache particlesCache = AppServices.getRecordCache();
		// The effect comes from the shared record cache rather than being built here.
		ParticleEffectPool.PooledEffect effect = particlesCache.obtain(new ParticleEffectType("succLight", 1f));

		ParticleEffectActor particleEffect = new ParticleEffectActor(effect);
		// Positions the effect at the star's centre point.
		particleEffect.setPosition(this.star.getX(Align.center), this.star.getY(Align.center));
		this.owner.ui.rowTen.addActor(particleEffect);

		if ((this.owner.gameData.levelContext.model.newStars >= 3)) {
			SuccessDialog.flyStarTo(this.owner, this.star);
		}
	}
}

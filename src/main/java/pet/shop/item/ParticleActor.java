/*
 * Actor that draws one pooled particle effect, obtained for its type at construction. Each draw
 * moves the effect to the actor's position and advances it by the frame delta.
 */
package pet.shop.item;

import app.services.AppServices;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.effect.ParticleEffectType;

public final class ParticleActor extends Actor {
    public final ParticleEffectPool.PooledEffect effect;

    public ParticleActor (ParticleEffectType particleType) {
        super();
        this.effect = AppServices.getRecordCache().obtain(particleType);
    }

    public void draw (Batch batch, float parentAlpha) {
        float x = getX(), y = getY();
        effect.setPosition(x, y);
        effect.draw(batch, Gdx.graphics.getDeltaTime());
    }
}

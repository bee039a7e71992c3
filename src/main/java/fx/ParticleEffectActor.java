/*
 * Wraps a pooled particle effect as a scene actor. The effect starts at construction. Each draw
 * moves it to the actor's position and advances it by the frame's delta time. Once the effect
 * completes, it goes back to its pool and the actor removes itself.
 */
package fx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ParticleEffectActor extends Actor
{
    public final ParticleEffectPool.PooledEffect effect;
    public boolean done;

    public ParticleEffectActor(ParticleEffectPool.PooledEffect effect)
    {
        this.effect = effect;
        this.done = false;
        this.effect.start();
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        if(!done)
        {
            effect.setPosition(this.getX(), this.getY());
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (effect.isComplete())
            {
                // done stops a later draw from drawing the effect, or freeing it again, after it
                // has been returned to the pool.
                done = true;
                effect.free();
                remove();
            }
        }
    }
}

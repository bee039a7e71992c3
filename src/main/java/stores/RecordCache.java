package stores;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

import app.effect.ParticleEffectType;

/**
 * Pools of particle effects, one per effect name and scale. An effect "succLight" is
 * particle/succLight.p with its images in particle/.
 */
public final class RecordCache implements Disposable {

    private final ObjectMap<String, ParticleEffectPool> pools = new ObjectMap<>();
    private final ObjectMap<String, ParticleEffect> templates = new ObjectMap<>();

    /**
     * The effect goes back to its pool through PooledEffect.free().
     */
    public ParticleEffectPool.PooledEffect obtain(ParticleEffectType type) {
        String key = type.name + "@" + type.scale;
        ParticleEffectPool pool = pools.get(key);
        if (pool == null) {
            ParticleEffect template = new ParticleEffect();
            template.load(Gdx.files.internal("particle/" + type.name + ".p"), Gdx.files.internal("particle"));
            template.scaleEffect(type.scale);
            templates.put(key, template);
            pool = new ParticleEffectPool(template, 1, 16);
            pools.put(key, pool);
        }
        return pool.obtain();
    }

    @Override
    public void dispose() {
        for (ParticleEffect template : templates.values()) {
            template.dispose();
        }
        templates.clear();
        pools.clear();
    }
}

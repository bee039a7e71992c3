package app.effect;

/**
 * Names a particle effect (particle/name.p) and the scale it plays at.
 */
public final class ParticleEffectType {

    public final String name;
    public final float scale;

    public ParticleEffectType(String name, float scale) {
        this.name = name;
        this.scale = scale;
    }
}

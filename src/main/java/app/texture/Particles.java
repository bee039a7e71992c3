/*
 * ParticleEffect subtype that adds nothing to the library class.
 */
package app.texture;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public final class Particles extends ParticleEffect {

}

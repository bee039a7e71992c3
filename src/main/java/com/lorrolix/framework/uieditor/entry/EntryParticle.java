/*
 * Names a particle effect, read from key res, with an optional scale from key scale that stays
 * null when absent.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryParticle extends EntryBase {
    @SerializedName("res")
    private String particleName;
    @SerializedName("scale")
    private Float scale;

    public String getParticleName() {
        return particleName;
    }

    public void setParticleName(String particleName) {
        this.particleName = particleName;
    }

    public Float getScale() {
        return scale;
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }

    /**
     * Reads the scale through getScale, so a subclass override of that getter shows up here.
     */
    @Override
    public String toString() {
        return "EntryParticle [particleName=" + particleName + ", scale=" + getScale() + "]";
    }
}

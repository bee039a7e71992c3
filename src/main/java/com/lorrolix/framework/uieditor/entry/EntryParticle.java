package com.lorrolix.framework.uieditor.entry;

import ba.FieldName;

public class EntryParticle extends EntryBase {
    @FieldName("res")
    private String particleName;
    @FieldName("scale")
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

    @Override
    public String toString() {
        // getScale is null when no scale was set, and that prints as "null".
        return "EntryParticle [particleName=" + particleName + ", scale=" + getScale() + "]";
    }
}

/*
 * Builds a TextureAtlas from already-parsed atlas data, adding no behavior.
 */
package app.texture;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class TextureAtlasFromData extends TextureAtlas {

    public TextureAtlasFromData(TextureAtlasData data) {
        super(data);
    }
}

/*
 * Second TextureAtlas subtype built from parsed atlas data, otherwise identical.
 */
package app.texture;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class TextureAtlasFromDataAlt extends TextureAtlas {

    public TextureAtlasFromDataAlt(TextureAtlasData data) {
        super(data);
    }
}

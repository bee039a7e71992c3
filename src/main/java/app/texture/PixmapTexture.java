/*
 * Texture created from pixmap-backed texture data, which is passed unchanged to the base
 * constructor.
 */
package app.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public final class PixmapTexture extends Texture {

    public PixmapTexture(PixmapTextureData textureData) {
        super(textureData);
    }
}

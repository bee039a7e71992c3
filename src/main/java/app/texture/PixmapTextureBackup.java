/*
 * Another pixmap-data Texture subtype whose constructor only forwards its data to Texture.
 */
package app.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public final class PixmapTextureBackup extends Texture {

    public PixmapTextureBackup(PixmapTextureData textureData) {
        super(textureData);
    }
}

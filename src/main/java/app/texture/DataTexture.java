/*
 * Texture built directly from a TextureData source, with no extra behavior added.
 */
package app.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class DataTexture extends Texture {

    public DataTexture(TextureData data) {
        super(data);
    }
}

package loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import stores.RegionProvider;

/**
 * Each region is one image file: "core/bannerBg" is core/bannerBg.png. A name that already has
 * an extension ("image/game/gameBg1.jpg") is taken as the file itself.
 */
public final class PixmapLoaderStrategy implements RegionProvider.Strategy {

    public static FileHandle file(String name) {
        boolean hasExtension = name.lastIndexOf('.') > name.lastIndexOf('/');
        return Gdx.files.internal(hasExtension ? name : name + ".png");
    }

    @Override
    public boolean exists(String name, LoaderContext context) {
        return file(name).exists();
    }

    @Override
    public TextureRegion load(String name, LoaderContext context) {
        FileHandle file = file(name);
        Texture texture = (Texture) context.files.get(file.path());
        if (texture == null) {
            texture = new Texture(file);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            context.files.put(file.path(), texture);
        }
        return new TextureRegion(texture);
    }
}

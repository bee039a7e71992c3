/*
 * Resolves names like "ui/coin" by loading the atlas ui.atlas and finding its region "coin". Each
 * atlas is cached in the shared LoaderContext under its file path, so exists and load reuse one
 * atlas per file.
 */
package loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import stores.RegionProvider;

/**
 * "atlas/region" names a region packed in atlas.atlas.
 */
public final class AtlasLoaderStrategy implements RegionProvider.Strategy {

    /**
     * The name must contain a slash, or substring throws.
     */
    private static TextureAtlas atlas(String name, LoaderContext context) {
        FileHandle file = Gdx.files.internal(name.substring(0, name.lastIndexOf('/')) + ".atlas");
        TextureAtlas atlas = (TextureAtlas) context.files.get(file.path());
        if (atlas == null) {
            atlas = new TextureAtlas(file);
            context.files.put(file.path(), atlas);
        }
        return atlas;
    }

    @Override
    public boolean exists(String name, LoaderContext context) {
        // This also loads the atlas, and it is false when the atlas lacks the region, since
        // findRegion then gives null.
        return Gdx.files.internal(name.substring(0, name.lastIndexOf('/')) + ".atlas").exists()
                && load(name, context) != null;
    }

    @Override
    public TextureRegion load(String name, LoaderContext context) {
        return atlas(name, context).findRegion(name.substring(name.lastIndexOf('/') + 1));
    }
}

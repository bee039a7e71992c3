/*
 * Maps a name to its bitmap font file, name.fnt, and returns the font's texture region. Each font
 * is cached in the shared LoaderContext by path, so repeated loads reuse one BitmapFont.
 */
package loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import stores.RegionProvider;

/**
 * A name is a bitmap font (name.fnt); its region is the font's glyph page.
 */
public final class FontLoaderStrategy implements RegionProvider.Strategy {

    @Override
    public boolean exists(String name, LoaderContext context) {
        // This only checks that the .fnt file exists; the font itself is not loaded until load.
        return Gdx.files.internal(name + ".fnt").exists();
    }

    @Override
    public TextureRegion load(String name, LoaderContext context) {
        FileHandle file = Gdx.files.internal(name + ".fnt");
        BitmapFont font = (BitmapFont) context.files.get(file.path());
        if (font == null) {
            font = new BitmapFont(file);
            context.files.put(file.path(), font);
        }
        return font.getRegion();
    }
}

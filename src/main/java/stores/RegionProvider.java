package stores;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import loaders.LoaderContext;

/**
 * Resolves region names such as "core/bannerBg" or "common/head3" to texture regions. The
 * strategy decides where a region comes from; loaded files are kept in the shared context.
 */
public final class RegionProvider {

    /**
     * How a region name maps to files.
     */
    public interface Strategy {
        boolean exists(String name, LoaderContext context);

        TextureRegion load(String name, LoaderContext context);
    }

    public final Strategy strategy;
    public final LoaderContext context;

    public RegionProvider(Strategy strategy, LoaderContext context) {
        this.strategy = strategy;
        this.context = context;
    }

    public TextureRegion getRegion(String name) {
        return strategy.load(name, context);
    }

    public Drawable getDrawable(String name) {
        return new TextureRegionDrawable(getRegion(name));
    }

    /**
     * Used for optional art, such as head pictures that may not exist.
     */
    public boolean exists(String name) {
        return strategy.exists(name, context);
    }

    public Image createImage(String name) {
        return new Image(getRegion(name));
    }
}

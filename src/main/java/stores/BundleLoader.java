package stores;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Disposable;

/**
 * Bundle loader over the shared resolver. Nothing is loaded through it yet, so dispose has
 * nothing to release.
 */
public final class BundleLoader implements Disposable {

    public final FileHandleResolver resolver;

    public BundleLoader(FileHandleResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void dispose() {
    }
}

/*
 * Tracks asset loading state on top of a libGDX AssetManager, using its file resolver for lookups
 * and a shared ResourceStore for bookkeeping. canLoad checks the store's loaded and loading sets,
 * markLoading adds to the loading set, and addDependency records what a path depends on.
 */
package app.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

import app.helpers.HelpersKt;

import app.services.AppServices;

import resources.ResourceStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.util.Logger;

public class ResourceLoader implements Disposable {

    public final AssetManager assets;

    public final ResourceStore cache;

    public final FileHandleResolver resolver;

    public ResourceLoader(AssetManager assetManager, ResourceStore resourceStore) {
        this.assets = assetManager;
        this.cache = resourceStore;
        this.resolver = assetManager.getFileHandleResolver();
    }

    /**
     * Unlike resolve, the path goes to the resolver unchanged, and a null handle counts as
     * missing.
     */
    public final boolean exists(String path) {
        FileHandle file = resolver.resolve(path);
        return file != null && file.exists();
    }

    public final FileHandle resolve(final String path) {
        // Prefixes the path with AppServices.emptyString before resolving.
        String fullPath = HelpersKt.concatTwo(AppServices.emptyString, path);
        return resolver.resolve(fullPath);
    }

    /**
     * Once markLoading has run for a name, later calls for it return false until the store's sets
     * change.
     */
    public final boolean canLoad(String fileName) {
        if (cache.loaded.contains(fileName)) {
            Logger.debug("resouce is loaded, path=" + fileName);
            return false;
        }
        if (cache.loading.contains(fileName)) {
            Logger.debug("resouce is loading, path=" + fileName);
            return false;
        }
        return true;
    }

    public final void markLoading(String path) {
        cache.loading.add(path);
    }

    /**
     * Overridable; this base version returns the name unchanged, as resolveAlias does.
     */
    public String resolveName(String fileName) {
        return fileName;
    }

    public String resolveAlias(String fileName) {
        return fileName;
    }

    public Object loadCached(String fileName) {
        return null;
    }

    public final void addDependency(String path, String dependency) {
        // The set is created on first use, and a repeated dependency is stored once.
        HashMap dependencies = cache.dependencies;
        Set set = (Set) dependencies.get(path);
        if (set == null) {
            set = new HashSet<>();
            dependencies.put(path, set);
        }
        set.add(dependency);
    }

    @Override
    public void dispose() {

    }

}

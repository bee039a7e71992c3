/*
 * Creates one of each shared store and loader and hands them out through static getters that all
 * go through getInstance. getInstance looks up ServiceRegistry by class and, on a miss, builds and
 * registers a new instance, so the first getter call pays for constructing everything. The three
 * RegionProvider instances differ only in their loader strategy and share one LoaderContext.
 * dispose calls dispose on every other held object in field order, but it only dereferences the
 * region providers.
 */
package app.services;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.utils.Disposable;

import loaders.AtlasLoaderStrategy;
import loaders.FontLoaderStrategy;
import loaders.LoaderContext;
import loaders.PixmapLoaderStrategy;
import resources.AssetRepository;
import resources.ResourceStore;
import stores.BundleLoader;
import stores.PreferenceStore;
import stores.RecordCache;
import stores.RegionProvider;
import stores.SettingsStore;

/**
 * Lightweight service locator.
 */
public final class AppServices implements Disposable {

    /**
     * One resolver instance is shared by the asset repository, the bundle loader and the
     * preference store.
     */
    public static final InternalFileHandleResolver fileHandleResolver = new InternalFileHandleResolver();
    public static final String                     digitSequence      = "0123456789101112";
    public static final String                     emptyString        = "";
    public final AssetRepository                   assetManager;
    public final ResourceStore                     resourceStore;
    public final RegionProvider                    pixmapLoader;
    public final RegionProvider                    fontLoader;
    public final RegionProvider                    atlasLoader;
    public final SettingsStore                     settingsStore;
    public final RecordCache                       recordCache;
    public final BundleLoader                      bundleLoader;
    public final PreferenceStore                   preferenceStore;

    public AppServices() {
        assetManager = new AssetRepository(fileHandleResolver);
        resourceStore = new ResourceStore();
        // Built once and passed to all three region providers, so they share a single context
        // instead of each holding its own.
        final LoaderContext sharedContext = new LoaderContext();
        pixmapLoader = new RegionProvider(new PixmapLoaderStrategy(), sharedContext);
        fontLoader = new RegionProvider(new FontLoaderStrategy(), sharedContext);
        atlasLoader = new RegionProvider(new AtlasLoaderStrategy(), sharedContext);
        settingsStore = new SettingsStore();
        recordCache = new RecordCache();
        bundleLoader = new BundleLoader(fileHandleResolver);
        preferenceStore = new PreferenceStore(fileHandleResolver);
    }

    /**
     * Each static getter resolves the instance first, so calling any of them can construct
     * AppServices and all of its stores.
     */
    public static RecordCache getRecordCache() { return getInstance().recordCache; }

    public static AssetRepository getAssetManager() { return getInstance().assetManager; }

    public static SettingsStore getSettingsStore() { return getInstance().settingsStore; }

    public static RegionProvider getPixmapLoader() { return getInstance().pixmapLoader; }

    @Override
    public final void dispose() {
        assetManager.dispose();
        resourceStore.dispose();
        // The region providers get no dispose call here; getClass only dereferences each of them.
        pixmapLoader.getClass();
        fontLoader.getClass();
        atlasLoader.getClass();
        settingsStore.dispose();
        recordCache.dispose();
        bundleLoader.dispose();
        preferenceStore.dispose();
    }

    public static AppServices getInstance() {
        var instance = ServiceRegistry.get(AppServices.class);
        // A null lookup means nothing is registered under AppServices.class yet. The instance
        // built here is registered and also returned.
        if (instance == null) { ServiceRegistry.register(AppServices.class, instance = new AppServices()); }
        return instance;
    }
}

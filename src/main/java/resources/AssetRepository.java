package resources;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Owns the game's AssetManager. Loading screens queue files here and show its progress.
 */
public final class AssetRepository implements Disposable {

    public final AssetManager assetManager;

    public AssetRepository(FileHandleResolver resolver) {
        assetManager = new AssetManager(resolver);
        assetManager.setLoader(String.class, new TextLoader(resolver));
    }

    /**
     * Queues one file, or each file of a directory ("values/"). Images and atlases load as
     * textures and atlases; any other file (strings, font lists) loads as its text.
     */
    public void load(String path) {
        FileHandle file = assetManager.getFileHandleResolver().resolve(path);
        if (file.isDirectory()) {
            for (FileHandle child : file.list()) {
                load(child.path());
            }
        } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
            assetManager.load(path, Texture.class);
        } else if (path.endsWith(".atlas")) {
            assetManager.load(path, TextureAtlas.class);
        } else {
            assetManager.load(path, String.class);
        }
    }

    @Override
    public void dispose() {
        assetManager.dispose();
    }

    /**
     * Reads a file as UTF-8 text.
     */
    public static final class TextLoader extends SynchronousAssetLoader<String, AssetLoaderParameters<String>> {

        public TextLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public String load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<String> parameter) {
            return file.readString("UTF-8");
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<String> parameter) {
            return null;
        }
    }
}

package app.assetinfo;

import com.badlogic.gdx.assets.AssetDescriptor;

/**
 * Describes one asset (file name and type) that a ResourceFilter may accept.
 */
public class AssetInfo<T> extends AssetDescriptor<T> {
    public AssetInfo(String fileName, Class<T> assetType) {
        super(fileName, assetType);
    }
}

/*
 * Single-method predicate deciding whether an AssetInfo entry is accepted.
 */
package app.asset;

import app.assetinfo.AssetInfo;

public interface ResourceFilter {
    boolean accept(AssetInfo info);
}

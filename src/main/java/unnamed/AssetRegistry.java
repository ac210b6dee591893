/*
 * Keeps AssetEntity objects in memory keyed by id: putAsset fills the map, getAsset reads from it
 * and clearCache empties it.
 */
package unnamed;

import java.util.HashMap;

@hg3
public final class AssetRegistry {
    public final HashMap<String, AssetEntity> assets = new HashMap<>();

    public final void putAsset(AssetEntity assetEntity) {
        fm3.checkNotNullParameter(assetEntity, "assetEntity");
        // A second asset with the same id replaces the first; getAsset returns null for an id that
        // is not present.
        this.assets.put(assetEntity.getId(), assetEntity);
    }

    public final AssetEntity getAsset(String id) {
        fm3.checkNotNullParameter(id, "id");
        return this.assets.get(id);
    }

    public final void clearCache() {
        this.assets.clear();
    }
}

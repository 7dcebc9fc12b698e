/*
 * Immutable record of an asset's type, id and size, compared field by field. Equality needs all
 * three fields to match, and the hash is taken from the toString text, which is built from the
 * same three fields.
 */
package app.asset2;

public final class AssetEntity {
    public final String type;
    public final String assetId;
    public final long size;

    public AssetEntity(String type, String assetId, long size) {
        this.type = type;
        this.assetId = assetId;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AssetEntity)) {
            return false;
        }
        AssetEntity o = (AssetEntity) obj;
        return this.type.equals(o.type) && this.assetId.equals(o.assetId) && this.size == o.size;
    }

    @Override
    public int hashCode() {
        // Equal objects give identical toString strings, so this hash stays consistent with
        // equals.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "AssetEntity [type=" + this.type + ", assetID=" + this.assetId + ", size=" + this.size + "]";
    }

}

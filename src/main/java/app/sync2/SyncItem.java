/*
 * Immutable value for one synced entry: creation and update times, eTag, identifiers, type, JSON
 * content, attached assets and a RecordState. equals and hashCode use the same eight fields and
 * leave out createTime and updateTime. Two items that differ only in those timestamps therefore
 * compare equal and hash alike. toString prints the same fields, with one segment per asset.
 */
package app.sync2;

import app.asset2.AssetEntity;

import java.util.Arrays;

import org.json.JSONObject;

public final class SyncItem {
    
    public final RecordState status;

    public final long createTime;
    public final long updateTime;
    public final long eTag;

    public final String id;

    public final String uniqueKey;

    public final String parentId;

    public final String type;

    public final JSONObject content;

    public final AssetEntity[] assets;

    public SyncItem(
            long createTime, long updateTime, long eTag, String id, String uniqueKey,
            String parentId, String type, JSONObject content, AssetEntity[] assets, RecordState status) {
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.eTag = eTag;
        this.id = id;
        this.uniqueKey = uniqueKey;
        this.parentId = parentId;
        this.type = type;
        this.content = content;
        this.assets = assets;
        this.status = status;
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof test makes a null argument return false before any field is read.
        if (!(o instanceof SyncItem)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        Object[] objArr = {Long.valueOf(this.eTag), this.id, this.uniqueKey, this.parentId, this.type, this.content, this.assets, this.status};
        SyncItem syncItem = (SyncItem) o;
        // deepEquals compares the assets arrays element by element, not by array reference. Two
        // separate arrays holding equal AssetEntity objects in the same order therefore match.
        return Arrays.deepEquals(objArr, new Object[]{Long.valueOf(syncItem.eTag), syncItem.id, syncItem.uniqueKey, syncItem.parentId, syncItem.type, syncItem.content, syncItem.assets, syncItem.status});
    }

    @Override
    public final int hashCode() {
        // Uses exactly the field set that equals compares, so items that are equal always get
        // equal hash codes.
        return Arrays.deepHashCode(new Object[]{Long.valueOf(this.eTag), this.id, this.uniqueKey, this.parentId, this.type, this.content, this.assets, this.status});
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("eTag=");
        sb.append(this.eTag);
        sb.append("; id=");
        sb.append(this.id);
        sb.append("; uniqueKey=");
        sb.append(this.uniqueKey);
        sb.append("; parentId=");
        sb.append(this.parentId);
        sb.append("; type=");
        sb.append(this.type);
        sb.append("; status=");
        sb.append(this.status);
        sb.append("; content=");
        sb.append(this.content);
        // A null array prints "; no assets", while an empty array adds nothing. For example, two
        // assets give "; asset=A; asset=B" after the content part.
        AssetEntity[] assetEntityArr = this.assets;
        if (assetEntityArr != null) {
            for (AssetEntity assetEntity : assetEntityArr) {
                sb.append("; asset=");
                sb.append(assetEntity);
            }
        } else {
            sb.append("; no assets");
        }
        return sb.toString();
    }
}

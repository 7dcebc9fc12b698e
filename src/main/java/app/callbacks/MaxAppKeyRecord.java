/*
 * Converts a sync record whose JSON content holds maxSpaceVersion into a flat record with that
 * value, the record's id and eTag, a fixed uniqueId of "0" and the time of conversion.
 */
package app.callbacks;

import app.sync2.SyncItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示最大应用空间序号的实体类。
 * 该类封装了从同步记录(SyncItem)转换而来的数据，包含了服务器ID、唯一标识符等信息。
 */
public final class MaxAppKeyRecord {
    private static final String MAX_SPACE_VERSION_KEY = "maxSpaceVersion";

    public long maxSpaceVersion;
    public String uniqueId;
    public long updateTime;
    public String serverId;
    public long eTag;
    public String recordType;

    public static MaxAppKeyRecord fromSyncRecord(SyncItem syncRecord) {
        // Returns null for a null record, and also when getLong cannot read maxSpaceVersion,
        // because the JSONException is swallowed; for example {"maxSpaceVersion":12} gives 12 and
        // {} gives null.
        if (syncRecord == null) {
            return null;
        }
        JSONObject syncItem = syncRecord.content;
        String syncId = syncRecord.id;
        long syncETag = syncRecord.eTag;
        MaxAppKeyRecord record = null;
        try {
            MaxAppKeyRecord newRecord = new MaxAppKeyRecord();
            newRecord.maxSpaceVersion = syncItem.getLong(MAX_SPACE_VERSION_KEY);
            newRecord.uniqueId = String.valueOf(0);
            // Time of conversion, not a value read from the record.
            newRecord.updateTime = System.currentTimeMillis();
            newRecord.eTag = syncETag;
            newRecord.serverId = syncId;
            record = newRecord;
        } catch (JSONException e) {
            // 忽略
        }
        return record;
    }

    @Override
    public String toString() {
        // Prints the literal text null as the type, whatever recordType holds.
        return "MaxAppKeyRecordData{" +
                "serverId='" + serverId + '\'' +
                ", type='null'" +
                ", eTag=" + eTag +
                ", uniqueId='" + uniqueId + '\'' +
                ", maxSpaceVersion=" + maxSpaceVersion +
                '}';
    }
}

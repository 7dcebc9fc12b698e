/*
 * Turns a synced item into a flat record of a FIDO credential's fields and renders that record as
 * a string for logging. fromSyncItem copies the item's id, eTag and timestamps straight across and
 * reads the remaining fields from its JSON content. A missing required key yields null instead of
 * a partly filled record.
 */
package app.fido;

import autofill2.AutofillHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import app.sync2.SyncItem;

public final class FidoCredentialRecord {
    public String credentialId;
    public long creationTime;
    public String displayName;
    public long eTag;
    public String fidoUniqueId;
    public long modificationTime;
    public String credentialData;
    public String packageName;
    public String rpId;
    public String serverId;
    public long spaceVersion;

    /**
     * Returns null, after logging, for a null item or when any of rpId, fidoUniqueId,
     * credentialId, origin, spaceVersion or displayName is absent or of the wrong type.
     * packageName is optional, and optString makes it an empty string when it is missing.
     */
    public static FidoCredentialRecord fromSyncItem(SyncItem syncItem) {
        if (syncItem == null) {
            AutofillHelper2.logError("FidoCredentialRecord", "parseCloudRecord>>>record is null");
            return null;
        }
        JSONObject content = syncItem.content;
        String str = syncItem.id;
        long j = syncItem.eTag;
        long j2 = syncItem.createTime;
        long j3 = syncItem.updateTime;
        try {
            FidoCredentialRecord fidoCredentialRecord = new FidoCredentialRecord();
            fidoCredentialRecord.rpId = content.getString("rpId");
            fidoCredentialRecord.fidoUniqueId = content.getString("fidoUniqueId");
            fidoCredentialRecord.credentialId = content.getString("credentialId");
            // credentialData is read from the content's origin key, not from a key of its own
            // name.
            fidoCredentialRecord.credentialData = content.getString("origin");
            fidoCredentialRecord.spaceVersion = content.getLong("spaceVersion");
            fidoCredentialRecord.displayName = content.getString("displayName");
            fidoCredentialRecord.packageName = content.optString("packageName");
            // The item's own id becomes serverId, while credentialId comes from the JSON content.
            fidoCredentialRecord.serverId = str;
            fidoCredentialRecord.eTag = j;
            fidoCredentialRecord.creationTime = j2;
            fidoCredentialRecord.modificationTime = j3;
            return fidoCredentialRecord;
        } catch (JSONException unused) {
            AutofillHelper2.logError("FidoCredentialRecord", "parseOperationInfo>>>bad info:" + content);
            return null;
        }
    }

    @Override
    public final String toString() {
        String str2 = this.fidoUniqueId;
        String str3 = this.rpId;
        String str4 = this.credentialId;
        long j = this.spaceVersion;
        String str5 = this.displayName;
        String str6 = this.packageName;
        // status is printed as NORMAL in every case because the record has no status field, and
        // credentialData is left out of the string.
        return "FidoCredentialRecord{fidoUniqueId='" + str2 + "', rpId='" + str3 + "', credentialId='" + str4 + "', spaceVersion=" + j + ", displayName='" + str5 + "', packageName='" + str6 + "', status=NORMAL, serverId='" + this.serverId + "', eTag=" + this.eTag + ", creationTime=" + this.creationTime + ", modificationTime=" + this.modificationTime + "}";
    }
}

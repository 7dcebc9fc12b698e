/*
 * Holds one FIDO credential summary row and converts it between a database cursor, a cloud
 * SyncItem, ContentValues and JSON. fromCursor and fromCloudRecord each build a new instance,
 * filling the public fields and, through the setters or explicit puts, the shared values map that
 * getValues hands to callers writing to CONTENT_URI in SECURITY_STORAGE. toContentValues instead
 * builds a fresh map from the fields. toSyncJson builds the upload content and toDeleteJson a
 * minimal deletion payload. describeSync, toString and describeValues build log text, decoding
 * localStatus through statusName.
 */
package app.credentialtype;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.autofill.privacy.FidoCredentialSummaryColumns;
import app.autofill.privacy.StorageScope;
import app.logging.PasswordsUtils;
import app.sync2.SyncItem;
import text.StringUtils;

/**
 * 用来保存Database数据
 */
public final class FidoRecord extends SyncRecord{
    /**
     * Shared by every instance through getContentUri, so all records address the same table.
     */
    public static final Uri CONTENT_URI = FidoCredentialSummaryColumns.CONTENT_URI;

    /**
     * Written only by the constructor or setLocalStatus. The values 0 to 3 and -1 are named in
     * statusName.
     */
    public long localStatus;
    /**
     * -1000 is the unset marker; describeSync and toString print it as null instead of decoding
     * it.
     */
    public long exchangeStatus;
    /**
     * Read only by toString; it never reaches values or any payload built here.
     */
    public boolean exportSuccess;

    public String packageName;
    /**
     * Holds the sync item's status enum name and is stored under the "status" column.
     */
    public String cloudStatus;
    /**
     * Set through setSpaceVersion and stored under the "spaceVersion" column and JSON key.
     */
    public long   accountVersion;
    public String accountUuid;
    public String fidoUniqueId;
    public String displayName;
    public String rpId;
    public String credentialId;
    /**
     * Filled only by fromCloudRecord and sent only by toSyncJson; it is absent from values and
     * toContentValues, so a record from fromCursor has null here, and JSONObject.put with a null
     * value removes the key.
     */
    public String origin;
    public long lastUsedTime;
    /**
     * Cloud-side id, stored under the "id" column.
     */
    public  String serverId;
    public long creationTime;
    public long retryTimes;
    public long eTag;
    public long modificationTime;
    /**
     * Local "_id" row key set by fromCursor; neither values map contains it, so it is never
     * written back.
     */
    public String recordId;

    /**
     * The sentinels are set on the fields only, so values has no localStatus or exchangeStatus
     * entry until a setter runs; fromCloudRecord relies on these defaults because it never sets
     * them.
     */
    public FidoRecord(){
        this.localStatus = 2147483647L;
        this.exchangeStatus = -1000L;
        this.exportSuccess = true;
    }

    @Override
    public final Uri getContentUri(){
        return CONTENT_URI;
    }

    @Override
    public final StorageScope getDataCategory(){
        return StorageScope.SECURITY_STORAGE;
    }

    @Override
    public final ContentValues getValues(){
        return this.values;
    }

    /**
     * Reads whichever row the cursor already points at and does not move it, so the caller must
     * position it first. Returns null for a null or empty cursor. Every column read except _id
     * ends up in values.
     */
    public static FidoRecord fromCursor(Cursor paramCursor) {
        if ((paramCursor == null) || (paramCursor.getCount() == 0)) {
            return null;
        }

        FidoRecord localFidoRecordData = new FidoRecord();
        localFidoRecordData.recordId = paramCursor.getString(paramCursor.getColumnIndex("_id"));

        localFidoRecordData.setAccountUuid(paramCursor.getString(paramCursor.getColumnIndex("accountUUID")));

        // Only the field is set here; the next helper call writes its values entry.
        localFidoRecordData.rpId = paramCursor.getString(paramCursor.getColumnIndex("rpId"));

        // Each call stores the previous column's value and reads the next column
        localFidoRecordData.fidoUniqueId = CursorValueHelper.putAndGetString(localFidoRecordData.values, "rpId",
                localFidoRecordData.rpId, paramCursor, "fidoUniqueId");

        localFidoRecordData.credentialId = CursorValueHelper.putAndGetString(localFidoRecordData.values, "fidoUniqueId",
                localFidoRecordData.fidoUniqueId, paramCursor, "credentialId");

        localFidoRecordData.cloudStatus = CursorValueHelper.putAndGetString(localFidoRecordData.values, "credentialId",
                localFidoRecordData.credentialId, paramCursor, "status");

        localFidoRecordData.displayName = CursorValueHelper.putAndGetString(localFidoRecordData.values, "status",
                localFidoRecordData.cloudStatus, paramCursor, "displayName");

        localFidoRecordData.packageName = CursorValueHelper.putAndGetString(localFidoRecordData.values, "displayName",
                localFidoRecordData.displayName, paramCursor, "packageName");

        localFidoRecordData.serverId = CursorValueHelper.putAndGetString(localFidoRecordData.values, "packageName",
                localFidoRecordData.packageName, paramCursor, "id");

        // The last helper call reads "id" without storing it, so this put completes the chain.
        localFidoRecordData.values.put("id", localFidoRecordData.serverId);

        // creationTime and lastUsedTime have no setter, which is why each is followed by an
        // explicit put, while eTag, modificationTime and spaceVersion go through setters.
        localFidoRecordData.setETag(paramCursor.getLong(paramCursor.getColumnIndex("eTag")));

        localFidoRecordData.creationTime = paramCursor.getLong(paramCursor.getColumnIndex("creationTime"));

        localFidoRecordData.values.put("creationTime", Long.valueOf(localFidoRecordData.creationTime));

        localFidoRecordData.setModificationTime(paramCursor.getLong(paramCursor.getColumnIndex("modificationTime")));

        localFidoRecordData.lastUsedTime = paramCursor.getLong(paramCursor.getColumnIndex("lastUsedTime"));

        localFidoRecordData.values.put("lastUsedTime", Long.valueOf(localFidoRecordData.lastUsedTime));

        localFidoRecordData.setSpaceVersion(paramCursor.getLong(paramCursor.getColumnIndex("spaceVersion")));

        // These bookkeeping columns come only from the cursor; records from fromCloudRecord keep
        // the constructor defaults.
        localFidoRecordData.setLocalStatus(paramCursor.getLong(paramCursor.getColumnIndex("localStatus")));
        localFidoRecordData.setExchangeStatus(paramCursor.getLong(paramCursor.getColumnIndex("exchangeStatus")));
        localFidoRecordData.setRetryTimes(paramCursor.getLong(paramCursor.getColumnIndex("retryTimes")));

        return localFidoRecordData;
    }

    /**
     * Copies id, eTag and status from the SyncItem and the rest from its JSON content.
     * accountUUID, spaceVersion, fidoUniqueId, credentialId, rpId and origin are required: a
     * missing one throws JSONException, which is logged and yields null. displayName and
     * packageName fall back to "" and the three times to 0.
     */
    public static FidoRecord fromCloudRecord(SyncItem paramSyncRecord) {
        if (paramSyncRecord == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FidoRecordData", "parseCloudRecord is null!");
            return null;
        }

        try {
            FidoRecord localFidoRecordData = new FidoRecord();
            JSONObject localJSONObject = paramSyncRecord.content;

            localFidoRecordData.serverId = paramSyncRecord.id;
            localFidoRecordData.values.put("id", localFidoRecordData.serverId);

            localFidoRecordData.setETag(paramSyncRecord.eTag);
            localFidoRecordData.cloudStatus = paramSyncRecord.status.name();
            localFidoRecordData.values.put("status", localFidoRecordData.cloudStatus);

            localFidoRecordData.setAccountUuid(localJSONObject.getString("accountUUID"));
            localFidoRecordData.setSpaceVersion(localJSONObject.getLong("spaceVersion"));

            localFidoRecordData.fidoUniqueId = localJSONObject.getString("fidoUniqueId");
            localFidoRecordData.values.put("fidoUniqueId", localFidoRecordData.fidoUniqueId);

            localFidoRecordData.credentialId = localJSONObject.getString("credentialId");
            localFidoRecordData.values.put("credentialId", localFidoRecordData.credentialId);

            localFidoRecordData.rpId = localJSONObject.getString("rpId");
            localFidoRecordData.values.put("rpId", localFidoRecordData.rpId);

            // Required like the keys above, but only kept on the field.
            localFidoRecordData.origin = localJSONObject.getString("origin");
            localFidoRecordData.displayName = localJSONObject.optString("displayName");

            localFidoRecordData.values.put("displayName", localFidoRecordData.displayName);

            localFidoRecordData.packageName = localJSONObject.optString("packageName");
            localFidoRecordData.values.put("packageName", localFidoRecordData.packageName);

            localFidoRecordData.creationTime = localJSONObject.optLong("creationTime");
            localFidoRecordData.values.put("creationTime", Long.valueOf(localFidoRecordData.creationTime));

            localFidoRecordData.setModificationTime(localJSONObject.optLong("modificationTime"));
            localFidoRecordData.lastUsedTime = localJSONObject.optLong("lastUsedTime");

            localFidoRecordData.values.put("lastUsedTime", Long.valueOf(localFidoRecordData.lastUsedTime));

            return localFidoRecordData;
        } catch (JSONException localJSONException) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FidoRecordData", "syncRecordToFIDORecords error = ", localJSONException);
        }
        return null;
    }

    /**
     * Each setter updates the field and mirrors it into values under the column name, keeping
     * getValues in step; assigning a field directly changes only the field.
     */
    public final void setAccountUuid(String paramString) {
        this.accountUuid = paramString;
        this.values.put("accountUUID", paramString);
    }

    public final void setETag(long paramLong) {
        this.eTag = paramLong;
        this.values.put("eTag", Long.valueOf(paramLong));
    }

    public final void setExchangeStatus(long paramLong) {
        this.exchangeStatus = paramLong;
        this.values.put("exchangeStatus", Long.valueOf(paramLong));
    }

    public final void setLocalStatus(long paramLong) {
        this.localStatus = paramLong;
        this.values.put("localStatus", Long.valueOf(paramLong));
    }

    public final void setModificationTime(long paramLong) {
        this.modificationTime = paramLong;
        this.values.put("modificationTime", Long.valueOf(paramLong));
    }

    public final void setRetryTimes(long paramLong) {
        this.retryTimes = paramLong;
        this.values.put("retryTimes", Long.valueOf(paramLong));
    }

    /**
     * The field is accountVersion, but the column key is "spaceVersion".
     */
    public final void setSpaceVersion(long paramLong) {
        this.accountVersion = paramLong;
        this.values.put("spaceVersion", Long.valueOf(paramLong));
    }

    /**
     * Builds a new map from the fields instead of returning values, so every column is present
     * even if never loaded; for a record from fromCloudRecord this gives localStatus 2147483647,
     * exchangeStatus -1000 and retryTimes 0. _id and origin are left out.
     */
    public final ContentValues toContentValues() {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("status", this.cloudStatus);
        localContentValues.put("id", this.serverId);
        localContentValues.put("eTag", Long.valueOf(this.eTag));
        localContentValues.put("spaceVersion", Long.valueOf(this.accountVersion));
        localContentValues.put("accountUUID", this.accountUuid);
        localContentValues.put("rpId", this.rpId);
        localContentValues.put("fidoUniqueId", this.fidoUniqueId);
        localContentValues.put("credentialId", this.credentialId);
        localContentValues.put("displayName", this.displayName);
        localContentValues.put("packageName", this.packageName);
        localContentValues.put("creationTime", Long.valueOf(this.creationTime));
        localContentValues.put("modificationTime", Long.valueOf(this.modificationTime));
        localContentValues.put("lastUsedTime", Long.valueOf(this.lastUsedTime));
        localContentValues.put("localStatus", Long.valueOf(this.localStatus));
        localContentValues.put("exchangeStatus", Long.valueOf(this.exchangeStatus));
        localContentValues.put("retryTimes", Long.valueOf(this.retryTimes));
        return localContentValues;
    }

    /**
     * The keys match what fromCloudRecord reads from content, except accountUUID and the rest here
     * stay on the content while status, id and eTag do not. On JSONException the error is logged
     * and the partly filled object is still returned.
     */
    public final JSONObject toSyncJson() {
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("accountUUID", this.accountUuid);
            localJSONObject.put("rpId", this.rpId);
            localJSONObject.put("fidoUniqueId", this.fidoUniqueId);
            localJSONObject.put("credentialId", this.credentialId);
            localJSONObject.put("origin", this.origin);
            localJSONObject.put("spaceVersion", this.accountVersion);
            localJSONObject.put("displayName", this.displayName);
            localJSONObject.put("packageName", this.packageName);
            localJSONObject.put("creationTime", this.creationTime);
            localJSONObject.put("modificationTime", this.modificationTime);
            localJSONObject.put("lastUsedTime", this.lastUsedTime);
            return localJSONObject;
        } catch (JSONException localJSONException) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FidoRecordData", "toSyncJSONObject>>>" + localJSONException);
        }

        return localJSONObject;
    }

    /**
     * exchangeStatus is cast to int before decoding; a non-zero StringUtils.d result selects the
     * StringUtils.z text, and zero falls back to "unknown(n)".
     */
    public final String describeSync() {
        String str2;
        if (this.exchangeStatus == -1000L) {
            str2 = "null";
        } else {
            int i = StringUtils.d((int)this.exchangeStatus);
            if (i != 0) {
                str2 = StringUtils.z(i);
            } else {
                str2 = "unknown(" + this.exchangeStatus + ")";
            }
        }

        return "syncString = localStatus=" + statusName(this.localStatus) + ", exchangeStatus=" + str2 + ", spaceVersion=" + this.accountVersion + ", accountUUID='" + this.accountUuid + "', displayName=" + this.displayName + "', packageName='" + this.packageName
                + "', retryTimes=" + this.retryTimes + ", rpId='" + this.rpId + "', credentialId='" + this.credentialId + "'";
    }

    /**
     * Uses the keys "rpID" and "credential", not the column names "rpId" and "credentialId". On
     * error the string of whatever was already put is returned.
     */
    public final String toDeleteJson() {
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("rpID", this.rpId);
            localJSONObject.put("credential", this.credentialId);
            return localJSONObject.toString();
        } catch (JSONException localJSONException) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FidoRecordData", "toMiFidoDelJsonStr>>>" + localJSONException);
        }

        return localJSONObject.toString();
    }

    /**
     * Decodes exchangeStatus the same way as describeSync and adds cloudStatus, exportSuccess,
     * fidoUniqueId, serverId and eTag.
     */
    @Override
    public final String toString() {
        String str2;
        if (this.exchangeStatus == -1000L) {
            str2 = "null";
        } else {
            int i = StringUtils.d((int)this.exchangeStatus);
            if (i != 0) {
                str2 = StringUtils.z(i);
            } else {
                str2 = "unknown(" + this.exchangeStatus + ")";
            }
        }
        return "FidoRecordData{ [ cord --> , cloudStatus='" + this.cloudStatus + "', localStatus=" + statusName(this.localStatus) + ", exportSuc=" + this.exportSuccess + ", exchangeStatus=" + str2 + ", spaceVersion=" + this.accountVersion + ", accountUUID='" + this.accountUuid + "' <-- ], displayName='" + this.displayName + "', fidoUniqueId='" + this.fidoUniqueId + "', packageName='" + this.packageName + "', retryTimes=" + this.retryTimes + ", rpId='" + this.rpId
                + "', credentialId='" + this.credentialId + "', serverId='" + this.serverId + "', eTag=" + this.eTag + "}";
    }

    /**
     * Logs a ContentValues map, such as toContentValues output, without needing a record. Missing
     * numbers get defaults: localStatus -1, which statusName prints as OLD; exchangeStatus -1;
     * spaceVersion and retryTimes 0. Null or empty strings print as empty.
     */
    public static String describeValues(ContentValues paramContentValues)
    {
        String str2;
        if (paramContentValues == null) {
            str2 = "ContentValues is null";
        } else {
            int i = -1;
            String str3 = paramContentValues.getAsString("status");
            long l4 = paramContentValues.getAsLong("localStatus") != null ? paramContentValues.getAsLong("localStatus").longValue() : -1L;
            if (paramContentValues.getAsInteger("exchangeStatus") != null) {
                i = paramContentValues.getAsInteger("exchangeStatus").intValue();
            } else {
                i = -1;
            }
            long l6 = paramContentValues.getAsLong("spaceVersion") != null ? paramContentValues.getAsLong("spaceVersion").longValue() : 0L;

            String str4 = paramContentValues.getAsString("accountUUID");
            String str5 = paramContentValues.getAsString("displayName");
            int j = paramContentValues.getAsInteger("retryTimes") != null ? paramContentValues.getAsInteger("retryTimes").intValue() : 0;
            String str6 = paramContentValues.getAsString("rpId");
            String str7 = paramContentValues.getAsString("credentialId");
            String str8 = statusName(l4);
            // Unlike describeSync, there is no special case for -1000 here, and a missing
            // exchangeStatus is decoded as -1.
            int j2 = StringUtils.d(i);if (j2 != 0) {
                str2 = StringUtils.z(j2);
            } else {
                str2 = StringUtils.i(i, "unknown(", ")");
            }
            String str9 = TextUtils.isEmpty(str3) ? "" : str3;
            String str10 = TextUtils.isEmpty(str4) ? "" : str4;
            String str11 = TextUtils.isEmpty(str5) ? "" : str5;
            String str12 = TextUtils.isEmpty(str6) ? "" : str6;
            String str13 =TextUtils.isEmpty(str7) ? "" : str7;

            return StringUtils.v("cloudStatus='", str9, "', localStatus=", str8, ", exchangeStatus=") + str2 + ", spaceVersion=" + l6 + ", accountUUID='" + str10 + "', displayName='" + str11 + "', retryTimes=" + j + ", rpId='" + str12 + "', credentialId='" + str13 + "'";
        }
        return str2;
    }

    // 2147483647 marks the default local status
    public static String statusName(long paramLong){
        String str=null;
        if(paramLong==2147483647L)
            str="default";
        else{

            // The cast keeps only the low 32 bits, so 4294967296 becomes 0 and is named NEW, while
            // the unknown branch prints the original long.
            switch ((int) paramLong){
                default:
                {
                    str=("unknown(" + paramLong + ")");
                    break;
                }
                case 3:
                {
                    str= "PURGED";
                    break;
                }
                case -1:
                {
                    str= "OLD";
                    break;
                }
                case 0:
                {
                    str= "NEW";
                    break;
                }
                case 1:
                {
                    str= "MODIFIED";
                    break;
                }
                case 2:
                {
                    str= "DELETE";
                    break;
                }
            }
        }

        return str;
    }
}

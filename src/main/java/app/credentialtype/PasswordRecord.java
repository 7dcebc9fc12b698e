/*
 * Models one stored credential and converts it between a content provider cursor, ContentValues
 * for writes, JSON for the server, and masked log text. Setters update a public field and the
 * inherited values map together. fromCursor fills a record partly through those setters and partly
 * through CacheType.pickColumnValue, while toContentValues builds a fresh map straight from the
 * fields. The password field holds ciphertext whose IV lives in stringIv, so setEncryptedPayload
 * writes both and decryptPassword needs both. The log helpers pass most identifying fields through
 * PasswordHelper rather than appending them raw.
 */
package app.credentialtype;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.autofill.privacy.PasswordRecordColumns;
import app.autofill.privacy.StorageScope;
import app.logging.PasswordsUtils;
import app.password.util.PasswordHelper;
import com.miui.passwords.PasswordsApp;

import org.json.JSONException;
import org.json.JSONObject;

import security.SecurityHelper;
import text.StringUtils;

/**
 * The values map comes from SyncRecord; getValues returns it and each set method here writes into
 * it.
 */
public final class PasswordRecord extends SyncRecord {
    /**
     * Same URI as PasswordRecordColumns.CONTENT_URI, assigned in the static block; getContentUri
     * returns it, and queryLastUsedTime queries that table directly.
     */
    public static final Uri CONTENT_URI;
    public String signatures;
    public String uniqueKey;
    public String emailAddress;
    public String phone;
    public String packageName;
    /**
     * Stored under the column "name", not "itemName"; toContentValues, describeValues and
     * fromCursor all use that key.
     */
    public String itemName;
    public String userName;
    /**
     * Stored under the column "type".
     */
    public String recordType;
    public String captiveWifiSsid;
    public long lastUsedTime;
    public long leakedTimes;
    public String credentialName;
    public String factorHash;
    public String totpSecret;
    public String totpIssuer;
    public String totpAlgorithm;
    public String passkeyId;
    /**
     * Stored under the column "id".
     */
    public String recordId;
    public String accountUuid;
    public long creationTime;
    public int privacyStrength;
    /**
     * Stored under the column "status"; logs show it as raw text, unlike localStatus, which is
     * turned into a name.
     */
    public String cloudStatus;

    static {
        CONTENT_URI = PasswordRecordColumns.CONTENT_URI;
    }

    public long eTag;
    public String secretKey;
    /**
     * Starts at Integer.MAX_VALUE, which statusName reports as "UNKNOWN", until setLocalStatus or
     * fromCursor sets a real value. toContentValues writes the field as-is, so an unset record
     * stores that maximum.
     */
    public int localStatus = Integer.MAX_VALUE;
    public String captiveWifiBssid;
    public String syncExtensionStr3;
    public String syncExtensionStr1;
    public String parentId;
    public int migrationStatus = 0;
    public String label;
    public String syncExtensionStr2;
    public String remarkNotes;
    public String accountId;
    public String domain;
    /**
     * Holds ciphertext when set through setEncryptedPayload; decryptPassword needs it together
     * with stringIv.
     */
    public String password;
    public int totpDigits;
    /**
     * IV paired with password; setStringIv stores an empty value as null in the map.
     */
    public String stringIv;
    /**
     * Always sent by toServerJson, even when 0.
     */
    public int syncExtensionNum1;
    public int syncExtensionNum3;
    public int syncExtensionNum2;
    public long modificationTime;

    public PasswordRecord() {
    }

    /**
     * Builds a new ContentValues straight from the public fields, so setter rules such as
     * empty-to-null do not apply and this record's own values map is left untouched. Keys must
     * match the provider's columns and the names fromCursor reads: itemName goes to "name",
     * recordId to "id", recordType to "type", cloudStatus to "status", and accountUuid to
     * "accountUUID".
     */
    public static ContentValues toContentValues(PasswordRecord newRecord) {
        ContentValues values = new ContentValues();
        values.put("eTag", newRecord.eTag);
        values.put("localStatus", newRecord.localStatus);
        values.put("signatures", newRecord.signatures);
        values.put("phone", newRecord.phone);
        values.put("packageName", newRecord.packageName);
        values.put("name", newRecord.itemName);
        values.put("emailAddress", newRecord.emailAddress);
        values.put("credentialName", newRecord.credentialName);
        values.put("password", newRecord.password);
        values.put("userName", newRecord.userName);

        values.put("secretKey", newRecord.secretKey);
        values.put("parentId", newRecord.parentId);
        values.put("id", newRecord.recordId);
        values.put("uniqueKey", newRecord.uniqueKey);

        values.put("type", newRecord.recordType);
        values.put("status", newRecord.cloudStatus);
        values.put("stringIv", newRecord.stringIv);

        values.put("creationTime", newRecord.creationTime);
        values.put("modificationTime", newRecord.modificationTime);

        values.put("accountId", newRecord.accountId);
        values.put("accountUUID", newRecord.accountUuid);
        values.put("privacyStrength", newRecord.privacyStrength);

        values.put("leakedTimes", newRecord.leakedTimes);
        values.put("factorHash", newRecord.factorHash);

        values.put("totpSecret", newRecord.totpSecret);
        values.put("totpAlgorithm", newRecord.totpAlgorithm);
        values.put("totpIssuer", newRecord.totpIssuer);
        values.put("totpDigits", newRecord.totpDigits);

        values.put("domain", newRecord.domain);
        values.put("label", newRecord.label);
        values.put("remarkNotes", newRecord.remarkNotes);

        values.put("migrationStatus", newRecord.migrationStatus);
        values.put("passkeyId", newRecord.passkeyId);
        values.put("captiveWifiSSID", newRecord.captiveWifiSsid);
        values.put("captiveWifiBSSID", newRecord.captiveWifiBssid);
        values.put("syncExtensionStr1", newRecord.syncExtensionStr1);
        values.put("syncExtensionStr2", newRecord.syncExtensionStr2);
        values.put("syncExtensionStr3", newRecord.syncExtensionStr3);
        values.put("syncExtensionNum1", newRecord.syncExtensionNum1);
        values.put("syncExtensionNum2", newRecord.syncExtensionNum2);
        values.put("syncExtensionNum3", newRecord.syncExtensionNum3);
        // Example: a record with lastUsedTime 0 and accountUuid "a" takes the lastUsedTime of the
        // last row the provider returns for "a"; if no row matches or the query fails, 0 is
        // written. The lookup uses the application-wide PasswordsApp.instance resolver, not one
        // passed in.
        long lastUsedTime = newRecord.lastUsedTime;
        // Fall back to the stored value when the record carries no last-used time
        if (lastUsedTime == 0) {
            lastUsedTime = queryLastUsedTime(PasswordsApp.instance.getContentResolver(), newRecord);
        }
        values.put("lastUsedTime", lastUsedTime);
        return values;
    }

    /**
     * Summarises a ContentValues for logging without needing a record. status, localStatus, eTag,
     * accountUUID and factorHash are always printed, with empty text for missing keys; the other
     * fields appear only when they yield non-empty text.
     */
    public static String describeValues(ContentValues values) {
        String cloudStatus = values.getAsString("status");
        if (cloudStatus == null) {
            cloudStatus = "";
        }
        // A missing or non-integer localStatus counts as 0, so it is reported as "NEW"; a stored 2
        // gives "DELETE".
        Object tempObj = values.getAsInteger("localStatus");
        int localStatus = tempObj != null ? (int) tempObj : 0;
        String localStatusName = statusName(String.valueOf(localStatus));
        // getAsString turns a stored Long into its decimal text, so an eTag of 42 prints as '42'.
        tempObj = values.getAsString("eTag");
        String eTag = tempObj == null ? "" : tempObj.toString();

        String accountUuid = values.getAsString("accountUUID");
        if (accountUuid == null) {
            accountUuid = "";
        }

        String factorHash = values.getAsString("factorHash");
        if (factorHash == null) {
            factorHash = "";
        }

        String domain = values.getAsString("domain");
        String name = values.getAsString("name");
        String phone = values.getAsString("phone");
        String userName = values.getAsString("userName");
        String emailAddress = values.getAsString("emailAddress");
        String credentialName = values.getAsString("credentialName");

        StringBuilder sb = StringUtils.startSummary("cloudStatus='", cloudStatus, "', localStatus=", localStatusName, ", eTag='");
        sb.append(eTag);
        sb.append("', accountUUID='");
        sb.append(accountUuid);
        sb.append("', factorHash='");
        sb.append(factorHash);
        sb.append("'");

        // domain and credentialName are appended as stored, unlike the fields passed through
        // describeLength.
        if (!TextUtils.isEmpty(domain)) {
            sb.append(", domain='");
            sb.append(domain);
            sb.append("'");
        }
        // The test is on describeLength's result, not the raw value, so the entry appears whenever
        // that helper returns non-empty text; the same holds for phone, userName and emailAddress.
        if (!TextUtils.isEmpty(PasswordHelper.describeLength(name))) {
            sb.append(", name='");
            sb.append(PasswordHelper.describeLength(name));
            sb.append("'");
        }
        if (!TextUtils.isEmpty(PasswordHelper.describeLength(phone))) {
            sb.append(", phone='");
            sb.append(PasswordHelper.describeLength(phone));
            sb.append("'");
        }
        if (!TextUtils.isEmpty(PasswordHelper.describeLength(userName))) {
            sb.append(", userName='");
            sb.append(PasswordHelper.describeLength(userName));
            sb.append("'");
        }
        if (!TextUtils.isEmpty(PasswordHelper.describeLength(emailAddress))) {
            sb.append(", emailAddress='");
            sb.append(PasswordHelper.describeLength(emailAddress));
            sb.append("'");
        }
        if (!TextUtils.isEmpty(credentialName)) {
            sb.append(", credentialName='");
            sb.append(credentialName);
            sb.append("'");
        }
        return sb.toString();
    }

    /**
     * Returns the lastUsedTime stored for rows whose accountUUID equals value.accountUuid. Each
     * matching row overwrites the previous one, so with several matches the last row the cursor
     * yields wins. A null cursor logs and returns 0. Any exception prints its stack trace and
     * returns whatever had been read before it, or 0 if nothing was read.
     */
    public static Long queryLastUsedTime(ContentResolver contentResolver, PasswordRecord value) {
        Cursor cursor;
        long lastUsedTime = 0;
        try {
            String[] selectionArgs = {value.accountUuid};
            cursor = contentResolver.query(PasswordRecordColumns.CONTENT_URI, null, "accountUUID = ?", selectionArgs, null);
            if (cursor == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PasswordRecordsData", "queryWaitSync>>>cursor is null");
                return lastUsedTime;
            }
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("lastUsedTime");
                lastUsedTime = cursor.getLong(columnIndex);
            }
            cursor.close();
            return lastUsedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUsedTime;
    }

    /**
     * Builds a record from the row the cursor currently points at. It does not move the cursor, so
     * the caller must position it first; a null or empty cursor gives null. Each pickColumnValue
     * call is handed the values map, the previous column's name and value, the cursor and the next
     * column name, and its result becomes that next field.
     */
    public static PasswordRecord fromCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        PasswordRecord fromCursor = new PasswordRecord();

        fromCursor.setAccountUuid(cursor.getString(cursor.getColumnIndex("accountUUID")));

        fromCursor.recordId = cursor.getString(cursor.getColumnIndex("id"));
        fromCursor.recordType = CacheType.pickColumnValue(fromCursor.values, "id", fromCursor.recordId, cursor, "type");
        fromCursor.cloudStatus = CacheType.pickColumnValue(fromCursor.values, "type", fromCursor.recordType, cursor, "status");
        fromCursor.uniqueKey = CacheType.pickColumnValue(fromCursor.values, "status", fromCursor.cloudStatus, cursor, "uniqueKey");
        // The last value of a pickColumnValue chain is put into the values map explicitly;
        // accountId, remarkNotes and syncExtensionStr3 follow the same pattern.
        fromCursor.values.put("uniqueKey", fromCursor.uniqueKey);

        fromCursor.setETag(cursor.getLong(cursor.getColumnIndex("eTag")));

        fromCursor.parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        fromCursor.packageName = CacheType.pickColumnValue(fromCursor.values, "parentId", fromCursor.parentId, cursor, "packageName");
        fromCursor.itemName = CacheType.pickColumnValue(fromCursor.values, "packageName", fromCursor.packageName, cursor, "name");
        fromCursor.userName = CacheType.pickColumnValue(fromCursor.values, "name", fromCursor.itemName, cursor, "userName");
        fromCursor.emailAddress = CacheType.pickColumnValue(fromCursor.values, "userName", fromCursor.userName, cursor, "emailAddress");
        fromCursor.credentialName = CacheType.pickColumnValue(fromCursor.values, "emailAddress", fromCursor.emailAddress, cursor, "credentialName");

        fromCursor.accountId = CacheType.pickColumnValue(fromCursor.values, "credentialName", fromCursor.credentialName, cursor, "accountId");
        fromCursor.values.put("accountId", fromCursor.accountId);

        fromCursor.setCreationTime(cursor.getLong(cursor.getColumnIndex("creationTime")));
        fromCursor.setModificationTime(cursor.getLong(cursor.getColumnIndex("modificationTime")));
        fromCursor.setLastUsedTime(cursor.getLong(cursor.getColumnIndex("lastUsedTime")));
        fromCursor.setPassword(cursor.getString(cursor.getColumnIndex("password")));

        fromCursor.secretKey = cursor.getString(cursor.getColumnIndex("secretKey"));
        fromCursor.setSignatures(CacheType.pickColumnValue(fromCursor.values, "secretKey", fromCursor.secretKey, cursor, "signatures"));

        fromCursor.setLocalStatus(cursor.getInt(cursor.getColumnIndex("localStatus")));

        // spaceVersion has no field; it is kept only in the values map.
        Long spaceVersion = (Long)cursor.getLong(cursor.getColumnIndex("spaceVersion"));
        fromCursor.values.put("spaceVersion", spaceVersion);

        fromCursor.phone = cursor.getString(cursor.getColumnIndex("phone"));
        fromCursor.setStringIv(CacheType.pickColumnValue(fromCursor.values, "phone", fromCursor.phone, cursor, "stringIv"));

        fromCursor.setPrivacyStrength(cursor.getInt(cursor.getColumnIndex("privacyStrength")));

        fromCursor.setLeakedTimes(cursor.getLong(cursor.getColumnIndex("leakedTimes")));
        fromCursor.setFactorHash(cursor.getString(cursor.getColumnIndex("factorHash")));

        fromCursor.setTotpSecret(cursor.getString(cursor.getColumnIndex("totpSecret")));
        fromCursor.setTotpAlgorithm(cursor.getString(cursor.getColumnIndex("totpAlgorithm")));
        fromCursor.setTotpIssuer(cursor.getString(cursor.getColumnIndex("totpIssuer")));
        fromCursor.setTotpDigits(cursor.getInt(cursor.getColumnIndex("totpDigits")));

        fromCursor.domain = cursor.getString(cursor.getColumnIndex("domain"));
        fromCursor.label = CacheType.pickColumnValue(fromCursor.values, "domain", fromCursor.domain, cursor, "label");

        fromCursor.remarkNotes = CacheType.pickColumnValue(fromCursor.values, "label", fromCursor.label, cursor, "remarkNotes");
        fromCursor.values.put("remarkNotes", fromCursor.remarkNotes);

        // migrationStatus is assigned to the field only; no values entry is written for it here.
        fromCursor.migrationStatus = cursor.getInt(cursor.getColumnIndex("migrationStatus"));

        fromCursor.passkeyId = cursor.getString(cursor.getColumnIndex("passkeyId"));
        fromCursor.captiveWifiSsid = CacheType.pickColumnValue(fromCursor.values, "passkeyId", fromCursor.passkeyId, cursor, "captiveWifiSSID");
        fromCursor.captiveWifiBssid = CacheType.pickColumnValue(fromCursor.values, "captiveWifiSSID", fromCursor.captiveWifiSsid, cursor, "captiveWifiBSSID");
        fromCursor.syncExtensionStr1 = CacheType.pickColumnValue(fromCursor.values, "captiveWifiBSSID", fromCursor.captiveWifiBssid, cursor, "syncExtensionStr1");
        fromCursor.syncExtensionStr2 = CacheType.pickColumnValue(fromCursor.values, "syncExtensionStr1", fromCursor.syncExtensionStr1, cursor, "syncExtensionStr2");
        fromCursor.syncExtensionStr3 = CacheType.pickColumnValue(fromCursor.values, "syncExtensionStr2", fromCursor.syncExtensionStr2, cursor, "syncExtensionStr3");
        fromCursor.values.put("syncExtensionStr3", fromCursor.syncExtensionStr3);

        fromCursor.syncExtensionNum1 = cursor.getInt(cursor.getColumnIndex("syncExtensionNum1"));
        fromCursor.values.put("syncExtensionNum1", fromCursor.syncExtensionNum1);

        fromCursor.syncExtensionNum2 = cursor.getInt(cursor.getColumnIndex("syncExtensionNum2"));
        fromCursor.values.put("syncExtensionNum2", fromCursor.syncExtensionNum2);

        fromCursor.syncExtensionNum3 = cursor.getInt(cursor.getColumnIndex("syncExtensionNum3"));
        fromCursor.values.put("syncExtensionNum3", fromCursor.syncExtensionNum3);

        return fromCursor;
    }

    /**
     * Maps a local status code, given as decimal or 0x/0X hex text, to a name. Null, unparsable
     * text or any number outside -1..3 gives "UNKNOWN". For example, "0x3" parses as 3 and gives
     * "PURGE", while "2147483647" (the localStatus default) gives "UNKNOWN".
     */
    public static String statusName(String status) {
        if (status == null) {
            return "UNKNOWN";
        }
        Integer statusInt = null;
        try {
            if (status.startsWith("0x") || status.startsWith("0X")) {
                statusInt = Integer.parseInt(status.substring(2), 16);
            } else {
                statusInt = Integer.parseInt(status);
            }
        } catch (NumberFormatException ignored) {
        }
        if (statusInt == null) {
            return "UNKNOWN";
        }
        switch (statusInt) {
            case -1:
                return "OLD";
            case 0:
                return "NEW";
            case 1:
                return "MODIFIED";
            case 2:
                return "DELETE";
            case 3:
                return "PURGE";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Builds the payload sent to the server. String fields are included only when non-null, so an
     * empty string is still sent, while the three syncExtensionNum values and both timestamps are
     * always included. Local bookkeeping such as eTag, localStatus, cloudStatus, recordId,
     * stringIv, lastUsedTime and the TOTP fields is left out, and password goes as whatever the
     * field holds. Returns null on JSONException, so callers must check for null.
     */
    public static JSONObject toServerJson(PasswordRecord v) {
        JSONObject json = new JSONObject();
        try {
            if (!(v.packageName == null)) {
                json.put("packageName", v.packageName);
            }
            if (!(v.itemName == null)) {
                json.put("name", v.itemName);
            }
            if (!(v.userName == null)) {
                json.put("userName", v.userName);
            }
            if (!(v.phone == null)) {
                json.put("phone", v.phone);
            }
            if (!(v.emailAddress == null)) {
                json.put("emailAddress", v.emailAddress);
            }
            if (!(v.password == null)) {
                json.put("password", v.password);
            }
            if (!(v.signatures == null)) {
                json.put("signatures", v.signatures);
            }
            if (!(v.secretKey == null)) {
                json.put("secretKey", v.secretKey);
            }
            if (!(v.credentialName == null)) {
                json.put("credentialName", v.credentialName);
            }
            if (!(v.accountUuid == null)) {
                json.put("accountUUID", v.accountUuid);
            }
            if (!(v.domain == null)) {
                json.put("domain", v.domain);
            }
            if (!(v.label == null)) {
                json.put("label", v.label);
            }
            if (!(v.remarkNotes == null)) {
                json.put("remarkNotes", v.remarkNotes);
            }
            if (!(v.passkeyId == null)) {
                json.put("passkeyId", v.passkeyId);
            }
            if (!(v.captiveWifiSsid == null)) {
                json.put("captiveWifiSSID", v.captiveWifiSsid);
            }
            if (!(v.captiveWifiBssid == null)) {
                json.put("captiveWifiBSSID", v.captiveWifiBssid);
            }
            if (!(v.syncExtensionStr1 == null)) {
                json.put("syncExtensionStr1", v.syncExtensionStr1);
            }
            if (!(v.syncExtensionStr2 == null)) {
                json.put("syncExtensionStr2", v.syncExtensionStr2);
            }
            if (!(v.syncExtensionStr3 == null)) {
                json.put("syncExtensionStr3", v.syncExtensionStr3);
            }
            json.put("syncExtensionNum1", v.syncExtensionNum1);
            json.put("syncExtensionNum2", v.syncExtensionNum2);
            json.put("syncExtensionNum3", v.syncExtensionNum3);
            json.put("creationTime", v.creationTime);
            json.put("modificationTime", v.modificationTime);
            return json;
        } catch (JSONException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_PasswordRecordsData", "parse to server content json error = ", e);
            return null;
        }
    }

    /**
     * An empty or null issuer clears the column with putNull rather than storing empty text, while
     * the field keeps what was passed. setTotpSecret, setTotpAlgorithm, setPassword and
     * setStringIv follow the same rule.
     */
    public final void setTotpIssuer(String totpIssuer) {
        this.totpIssuer = totpIssuer;
        if (TextUtils.isEmpty(this.totpIssuer)) {
            this.values.putNull("totpIssuer");
            return;
        }
        this.values.put("totpIssuer", totpIssuer);
    }

    public final void setTotpSecret(String totpSecret) {
        this.totpSecret = totpSecret;
        if (TextUtils.isEmpty(this.totpSecret)) {
            this.values.putNull("totpSecret");
            return;
        }
        this.values.put("totpSecret", totpSecret);
    }

    /**
     * Returns the live map the setters write to, so changes made through it and through the
     * setters are shared.
     */
    @Override
    public final ContentValues getValues() {
        return this.values;
    }

    /**
     * Places these records in security storage.
     */
    @Override
    public final StorageScope getDataCategory() {
        return StorageScope.SECURITY_STORAGE;
    }

    @Override
    public final Uri getContentUri() {
        return CONTENT_URI;
    }

    /**
     * Encrypts payload and stores both pieces needed to decrypt it: the ciphertext via
     * setPassword, and the IV via setStringIv. The IV is read back from element 0 of the
     * one-element array handed to aesEncrypt. If that element is still null, setStringIv logs and
     * clears the IV column.
     */
    public final void setEncryptedPayload(String payload) {
        String[] encryptedAndIv = new String[1];
        String encrypted = SecurityHelper.aesEncrypt(payload, encryptedAndIv);
        this.setPassword(encrypted);
        this.setStringIv(encryptedAndIv[0]);
    }

    /**
     * Returns "" when either the ciphertext or the IV is empty, since both are needed; otherwise
     * returns SecurityHelper.aesDecrypt's result for the pair.
     */
    public final String decryptPassword() {
        if (TextUtils.isEmpty(this.password) || TextUtils.isEmpty(this.stringIv)) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PasswordRecordsData", "get encrypted null , " + this.password + " , " + this.stringIv);
            return "";
        }
        return SecurityHelper.aesDecrypt(this.password, this.stringIv);
    }

    /**
     * One-line log summary that always starts with label passed through describeLength. Every
     * other part is added only when its field is non-empty, and domain and credentialName appear
     * as stored.
     */
    public final String describeInfo() {
        return "info = " + PasswordHelper.describeLength(this.label) +
                (!TextUtils.isEmpty(domain) ? ", domain='" + domain + "'" : "") +
                (!TextUtils.isEmpty(itemName) ? ", name='" + PasswordHelper.describeLength(itemName) + "'" : "") +
                (!TextUtils.isEmpty(phone) ? ", phone='" + PasswordHelper.describeLength(phone) + "'" : "") +
                (!TextUtils.isEmpty(userName) ? ", userName='" + PasswordHelper.describeLength(userName) + "'" : "") +
                (!TextUtils.isEmpty(emailAddress) ? ", emailAddress='" + PasswordHelper.describeLength(emailAddress) + "'" : "") +
                (!TextUtils.isEmpty(credentialName) ? ", credentialName='" + credentialName + "'" : "") +
                (!TextUtils.isEmpty(captiveWifiSsid) ? ", captiveWifiSSID='" + PasswordHelper.describeLength(captiveWifiSsid) + "'" : "") +
                (!TextUtils.isEmpty(captiveWifiBssid) ? ", captiveWifiBSSID='" + PasswordHelper.describeLength(captiveWifiBssid) + "'" : "");
    }

    /**
     * Log summary that reports only whether a password exists, never its text. accountId goes
     * through maskPassword, and accountUuid is closed off by CacheType.wrapDescription.
     * cloudStatus prints as "null" when unset.
     */
    public final String describeRecord() {
        StringBuilder sb = new StringBuilder("PasswordRecordData --> ");
        sb.append("  localStatus=").append(statusName(String.valueOf(localStatus)));
        sb.append(", cloudStatus='").append(cloudStatus).append("', ");
        sb.append(!TextUtils.isEmpty(password) ? "has password" : "no password");
        if (!TextUtils.isEmpty(domain)) {
            sb.append(", domain='").append(domain).append("'");
        }
        if (!TextUtils.isEmpty(itemName)) {
            sb.append(", name='").append(PasswordHelper.describeLength(itemName)).append("'");
        }
        if (!TextUtils.isEmpty(phone)) {
            sb.append(", phone='").append(PasswordHelper.describeLength(phone)).append("'");
        }
        if (!TextUtils.isEmpty(userName)) {
            sb.append(", userName='").append(PasswordHelper.describeLength(userName)).append("'");
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            sb.append(", emailAddress='").append(PasswordHelper.describeLength(emailAddress)).append("'");
        }
        if (!TextUtils.isEmpty(credentialName)) {
            sb.append(", credentialName='").append(credentialName).append("'");
        }
        if (!TextUtils.isEmpty(captiveWifiSsid)) {
            sb.append(", captiveWifiSSID='").append(PasswordHelper.describeLength(captiveWifiSsid)).append("'");
        }
        if (!TextUtils.isEmpty(captiveWifiBssid)) {
            sb.append(", captiveWifiBSSID='").append(PasswordHelper.describeLength(captiveWifiBssid)).append("'");
        }
        sb.append(", accountId='").append(PasswordHelper.maskPassword(accountId)).append("'");
        return CacheType.wrapDescription(sb.append(", accountUUID='"), accountUuid, "'<--");
    }

    /**
     * Stores the value as given, including null or empty text, with no empty-to-null conversion;
     * setFactorHash and setSignatures behave the same way.
     */
    public final void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
        this.values.put("accountUUID", accountUuid);
    }

    /**
     * Boxing to Long selects ContentValues.put(String, Long); the other numeric setters do the
     * same with Long or Integer.
     */
    public final void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
        Long value = creationTime;
        this.values.put("creationTime", value);
    }

    public final void setETag(long eTag) {
        this.eTag = eTag;
        Long value = eTag;
        this.values.put("eTag", value);
    }

    /**
     * Logs at debug level and clears the column when the value is empty or null.
     */
    public final void setPassword(String password) {
        this.password = password;
        if (TextUtils.isEmpty(this.password)) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PasswordRecordsData", "set encrypted null");
            this.values.putNull("password");
            return;
        }
        this.values.put("password", password);
    }

    public final void setFactorHash(String factorHash) {
        this.factorHash = factorHash;
        this.values.put("factorHash", factorHash);
    }

    public final void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
        Long value = lastUsedTime;
        this.values.put("lastUsedTime", value);
    }

    public final void setLeakedTimes(long leakedTimes) {
        this.leakedTimes = leakedTimes;
        Long value = leakedTimes;
        this.values.put("leakedTimes", value);
    }

    public final void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
        Integer value = localStatus;
        this.values.put("localStatus", value);
    }

    /**
     * Like describeRecord, but also prints recordId, eTag and packageName; packageName is printed
     * even when null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PasswordRecordData--> ");
        sb.append("core val = { ").append("id='").append(recordId).append("', ");
        sb.append("localStatus=").append(statusName(String.valueOf(localStatus)));
        sb.append(", cloudStatus='").append(cloudStatus).append("', ");
        sb.append(!TextUtils.isEmpty(password) ? "has password" : "no password");
        sb.append(" } , ");
        sb.append("eTag=").append(eTag);
        sb.append(", packageName='").append(packageName).append('\'');
        if (!TextUtils.isEmpty(domain)) {
            sb.append(", domain='").append(domain).append("'");
        }
        if (!TextUtils.isEmpty(itemName)) {
            sb.append(", name='").append(PasswordHelper.describeLength(itemName)).append("'");
        }
        if (!TextUtils.isEmpty(phone)) {
            sb.append(", phone='").append(PasswordHelper.describeLength(phone)).append("'");
        }
        if (!TextUtils.isEmpty(userName)) {
            sb.append(", userName='").append(PasswordHelper.describeLength(userName)).append("'");
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            sb.append(", emailAddress='").append(PasswordHelper.describeLength(emailAddress)).append("'");
        }
        if (!TextUtils.isEmpty(credentialName)) {
            sb.append(", credentialName='").append(credentialName).append("'");
        }
        sb.append(", accountId='").append(PasswordHelper.maskPassword(accountId)).append('\'');
        if (!TextUtils.isEmpty(captiveWifiSsid)) {
            sb.append(", captiveWifiSSID='").append(PasswordHelper.describeLength(captiveWifiSsid)).append("'");
        }
        if (!TextUtils.isEmpty(captiveWifiBssid)) {
            sb.append(", captiveWifiBSSID='").append(PasswordHelper.describeLength(captiveWifiBssid)).append("'");
        }
        return CacheType.wrapDescription(sb.append(", accountUUID='"), accountUuid, "'<--");
    }

    public final void setModificationTime(long modificationTime) {
        this.modificationTime = modificationTime;
        Long value = modificationTime;
        this.values.put("modificationTime", value);
    }

    public final void setPrivacyStrength(int privacyStrength) {
        this.privacyStrength = privacyStrength;
        Integer value = privacyStrength;
        this.values.put("privacyStrength", value);
    }

    public final void setSignatures(String signatures) {
        this.signatures = signatures;
        this.values.put("signatures", signatures);
    }

    /**
     * An empty IV is stored as null and kept empty in the field, so decryptPassword later returns
     * "" for this record.
     */
    public final void setStringIv(String stringIv) {
        this.stringIv = stringIv;
        if (TextUtils.isEmpty(this.stringIv)) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PasswordRecordsData", "set stringIv null");
            this.values.putNull("stringIv");
            return;
        }
        this.values.put("stringIv", stringIv);
    }

    public final void setTotpAlgorithm(String totpAlgorithm) {
        this.totpAlgorithm = totpAlgorithm;
        if (TextUtils.isEmpty(this.totpAlgorithm)) {
            this.values.putNull("totpAlgorithm");
            return;
        }
        this.values.put("totpAlgorithm", totpAlgorithm);
    }

    public final void setTotpDigits(int totpDigits) {
        this.totpDigits = totpDigits;
        Integer value = totpDigits;
        this.values.put("totpDigits", value);
    }
}

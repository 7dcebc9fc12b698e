/*
 * Moves credentials from an older key-bag cloud store into the local providers. fetchAllRecords
 * pages through cloud records of one type via the static delegate and drops deleted ones; for
 * passkeys it first requires that the TA and keystore master key versions agree. syncPasskeys
 * turns fetched records into passkey records, imports them into the TA in batches and then writes
 * summary rows. syncPasswords decrypts each password with a key unwrapped by decryptPassword,
 * skips duplicates by factor hash, re-encrypts it locally and inserts a row.
 * getCloudMasterKeyVersion compares the service's master key version with the newest version
 * record, and delegate must be assigned before any fetch runs.
 */
package passwords.sync;

import autofill2.AutofillHelper2;

import autofill2.AutofillRecord;

import keybag.OperateFailedException;

import keybag.KeyBagRequest;

import app.fido.FidoCredentialRecord;

import app.sync2.ContentRecord;

import app.sync2.RecordState;

import app.sync2.SyncException;

import app.sync2.SyncItem;

import app.migration.DataMigrationHelper;

import app.autofill.privacy.FidoCredentialSummaryColumns;

import app.autofill.privacy.PasswordRecordColumns;

import app.credentialtype.CacheType;

import app.logging.PasswordsUtils;

import app.password.util.PasswordHelper;

import app.sync.MasterKeyUtils;

import app.sync.CredentialSupportHelper;

import analytics.PreviewFlags;

import passwords.ProviderUtils;

import security.SecurityHelper;

import security2.SecurityAnalyzer;

import keybagservice.KeyBagService;

import keybagservice.KeyBagServiceProxy;

import host.WrappedHost;

import app.callbacks.FidoCredentialProxy;

import fidoauth.FidoAuthException;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.miui.passwords.PasswordsApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import miui.accounts.ExtraAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so no instance is ever needed to use it.
 */
public abstract class KeyBagCredentialSyncManager {
    /**
     * The endpoint is chosen once, at class initialisation, from PreviewFlags.previewAccount, so
     * changing that flag later does not change this value.
     */
    public static final String SERVER_URL = (PreviewFlags.previewAccount ? "http://pdcapi.preview.sync.example" : "http://pdc.sync.example");
    /**
     * Every cloud range query goes through this host. fetchAllRecords dereferences it without a
     * null check, so it must be set before any sync or fetch method is called.
     */
    public static WrappedHost delegate;

    /**
     * Builds a summary row for a passkey the TA has already imported. Each call makes a new random
     * accountUUID, and the status and retry columns get fixed starting values. Creation and
     * modification times are copied from the cloud record.
     */
    public static ContentValues toFidoContentValues(FidoCredentialRecord fidoCredentialRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("accountUUID", UUID.randomUUID().toString());
        contentValues.put("localStatus", (Integer) 0);
        contentValues.put("retryTimes", (Integer) 0);
        contentValues.put("exchangeStatus", (Integer) 2);
        contentValues.put("creationTime", Long.valueOf(fidoCredentialRecord.creationTime));
        contentValues.put("modificationTime", Long.valueOf(fidoCredentialRecord.modificationTime));
        // The last-used time is the moment of import, not a value carried by the cloud record.
        contentValues.put("lastUsedTime", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("credentialId", fidoCredentialRecord.credentialId);
        contentValues.put("fidoUniqueId", fidoCredentialRecord.fidoUniqueId);
        contentValues.put("displayName", fidoCredentialRecord.displayName);
        contentValues.put("rpId", fidoCredentialRecord.rpId);
        contentValues.put("packageName", fidoCredentialRecord.packageName);
        return contentValues;
    }

    /**
     * Builds a local password row. password and stringIv must already hold the locally
     * re-encrypted value and its IV, which syncPasswords sets before calling. factorHash is stored
     * so that later duplicate checks can match on it.
     */
    public static ContentValues toPasswordContentValues(Account account, AutofillRecord autofillRecord, String factorHash) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("accountUUID", UUID.randomUUID().toString());
        contentValues.put("localStatus", (Integer) 0);
        contentValues.put("factorHash", factorHash);
        // The label comes from the package name alone, the same way existsSamePassword derives it,
        // so the stored label and the duplicate check agree.
        contentValues.put("label", PasswordHelper.resolveLabel(autofillRecord.packageName, null));
        contentValues.put("signatures", autofillRecord.signatures);
        contentValues.put("phone", autofillRecord.phone);
        contentValues.put("packageName", autofillRecord.packageName);
        contentValues.put("name", autofillRecord.name);
        contentValues.put("emailAddress", autofillRecord.emailAddress);
        contentValues.put("credentialName", autofillRecord.credentialName);
        contentValues.put("password", autofillRecord.password);
        contentValues.put("userName", autofillRecord.userName);
        // The row is tied to the account by its name.
        contentValues.put("accountId", account.name);
        contentValues.put("stringIv", autofillRecord.stringIv);
        contentValues.put("creationTime", Long.valueOf(autofillRecord.createTime));
        contentValues.put("modificationTime", Long.valueOf(autofillRecord.updateTime));
        contentValues.put("lastUsedTime", Long.valueOf(autofillRecord.lastUsedTime));
        contentValues.put("migrationStatus", (Integer) 1);
        return contentValues;
    }

    /**
     * Unwraps the record's Base64 secretKey through the cached account info, uses the resulting
     * string's bytes as an AES key and decrypts the Base64 password with it. On success the
     * record's password field is overwritten in place with the plaintext and true is returned. A
     * missing key, a failed unwrap, a decryption error or an empty result give false and leave the
     * field untouched. Only OperateFailedException reaches the caller.
     */
    public static boolean decryptPassword(AutofillRecord autofillRecord) throws OperateFailedException {
        String keyPlaintext;
        String secretKey = autofillRecord.secretKey;
        String plainPassword = null;
        if (secretKey != null) {
            byte[] keyBytes;
            try {
                AutofillHelper2.logDebug("SecurityHelper", "keyBagDecrypt " + secretKey);
                // The wrapped key is Base64-decoded with default flags and handed to the static
                // cachedAccountInfo, which must be set or the call fails with a
                // NullPointerException.
                keyBytes = SecurityHelper.cachedAccountInfo.transact(Base64.decode(secretKey, 0));
            } catch (RemoteException e) {
                Log.e("SecurityHelper", "keyBagDecrypt RemoteException error:" + e.getMessage());
                // A remote failure is treated like a missing key and ends in false further down.
                keyBytes = null;
            } catch (InterruptedException e) {
                Log.e("SecurityHelper", "keyBagDecrypt InterruptedException error:" + e.getMessage());
                // An interrupted unwrap gives false at once.
                return false;
            } catch (OperateFailedException e) {
                Log.e("SecurityHelper", "keyBagDecrypt OperateFailedException error:" + e.errorCode);
                // This exception is rethrown so that syncPasswords abandons the whole run instead
                // of skipping one record.
                throw e;
            }
            keyPlaintext = keyBytes == null ? null : new String(keyBytes);
            AutofillHelper2.logDebug("SecurityHelper", "keyBagDecrypt plaintext:" + PasswordHelper.describeLength(keyPlaintext));
        } else {
            keyPlaintext = null;
        }
        if (keyPlaintext == null) {
            return false;
        }
        // AES accepts only 16, 24 or 32 byte keys. Any other length makes init throw, and the
        // catch below turns that into a false return.
        byte[] bytes = keyPlaintext.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, 0, bytes.length, "AES");
        String cipherText = autofillRecord.password;
        byte[] plainBytes;
        try {
            AutofillHelper2.logDebug("SecurityHelper", "decryptPassword cipherText: " + PasswordHelper.describeLength(cipherText));
            // Plain "AES" leaves mode and padding to the provider default, so decryption only
            // succeeds for ciphertext made with those same defaults.
            Cipher instance = Cipher.getInstance("AES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec);
            plainBytes = instance.doFinal(Base64.decode(cipherText, 0));
        } catch (Exception e) {
            ProviderUtils.logError(e, "decryptPassword Failed exception:", "SecurityHelper");
            plainBytes = null;
        }
        if (plainBytes != null) {
            plainPassword = new String(plainBytes);
        }
        AutofillHelper2.logDebug("SecurityHelper", "decryptPassword result: " + PasswordHelper.describeLength(plainPassword));
        // An empty plaintext counts as a failure, just like a decryption exception.
        if (!TextUtils.isEmpty(plainPassword)) {
            autofillRecord.password = plainPassword;
            return true;
        }
        PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "password error decrypted = plain empty!");
        return false;
    }

    /**
     * Fetches every record of one type in ascending eTag order, from 0 up to Long.MAX_VALUE, at
     * the given spaceVersion. It returns null when the fetch or the master key check fails.
     */
    public static ArrayList<SyncItem> fetchRecords(int recordType, long spaceVersion, boolean skipMasterKeyCheck) throws JSONException, SyncException {
        return fetchAllRecords(recordType, buildQueryJson(0L, spaceVersion), buildQueryJson(Long.MAX_VALUE, spaceVersion), false, skipMasterKeyCheck);
    }

    /**
     * Pages through a cloud range. Each delegate.queryRecordRange call returns one page, and while
     * a response is marked hidden, its content becomes the next start query. Deleted and purged
     * items are dropped. Only the last page's success flag decides the result: if that page
     * failed, the whole list is discarded and null returned, while an earlier failed page just
     * adds no items.
     */
    public static ArrayList<SyncItem> fetchAllRecords(int recordType, JSONObject startQuery, JSONObject endQuery, boolean descending, boolean skipMasterKeyCheck) throws SyncException {
        String typeName = "null";
        long maxETag = 0L;
        // Only passkey fetches (type 3) check the master key, and callers can bypass the check
        // with skipMasterKeyCheck.
        if (!skipMasterKeyCheck && recordType == 3) {
            ExecutorService executor = MasterKeyUtils.executor;
            Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(PasswordsApp.appContext);
            if (xiaomiAccount == null) {
                AutofillHelper2.logError("SYNC_PASSWORDS_MasterKeyUtils", "isTAMasterKeyReady>>>account is null");
                PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "fetch fido mk error, ta mk not ready!");
                return null;
            }
            KeyBagService keyBagService = MasterKeyUtils.getKeybagService();
            long taMasterKeyVersion;
            // A missing service gives version 0, which the check below rejects.
            if (keyBagService == null) {
                AutofillHelper2.logError("SYNC_PASSWORDS_MasterKeyUtils", "getCurTAMasterKeyVersion, keyBag ta Service is null, return 0");
                taMasterKeyVersion = 0L;
            } else {
                try {
                    String name = xiaomiAccount.name;
                    KeyBagServiceProxy proxy = (KeyBagServiceProxy) keyBagService;
                    // Both parcels come from the pool and are returned in finally, whether the
                    // transaction succeeds or throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // Asks the TA for the master key version it holds for this account
                        data.writeInterfaceToken("vendor.xiaomi.hardware.mikeybag.IMiKeyBagService");
                        data.writeString(name);
                        proxy.remote.transact(3, data, reply, 0);
                        // Rethrows any exception reported by the remote side, and the catch below
                        // turns it into version 0.
                        reply.readException();
                        taMasterKeyVersion = reply.readLong();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    AutofillHelper2.logInfo("SYNC_PASSWORDS_MasterKeyUtils", "getCurTAMasterKeyVersion, taMasterKeyVersion = " + taMasterKeyVersion);
                    // The service is shut down on both the success and the failure path, so each
                    // fetch binds it afresh.
                    MasterKeyUtils.shutdownKeybagTAService(keyBagService);
                } catch (Exception e) {
                    AutofillHelper2.logError("SYNC_PASSWORDS_MasterKeyUtils", "getCurTAMasterKeyVersion, failed, e = " + e.getMessage());
                    MasterKeyUtils.shutdownKeybagTAService(keyBagService);
                    taMasterKeyVersion = 0L;
                }
            }
            // Both versions must be non-zero and equal. TA 4 with keystore 4 continues; TA 4 with
            // keystore 3, or TA 0, returns null and nothing is fetched.
            if (taMasterKeyVersion == 0L || taMasterKeyVersion != MasterKeyUtils.getKeystoreMasterKeyVersion(xiaomiAccount)) {
                PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "fetch fido mk error, ta mk not ready!");
                return null;
            }
        }
        ArrayList<SyncItem> arrayList = new ArrayList<>();
        JSONObject query = startQuery;
        while (true) {
            String typeCode;
            if (recordType != 1) {
                if (recordType != 2) {
                    if (recordType != 3) {
                        // recordType must be 1, 2 or 3. Any other value ends the call with a
                        // NullPointerException from throw null.
                        throw null;
                    }
                    typeCode = "C";
                } else {
                    typeCode = "B";
                }
            } else {
                typeCode = "A";
            }
            // typeCode is recomputed on every page but depends only on recordType.
            ContentRecord contentRecord = delegate.queryRecordRange(typeCode, query, endQuery, descending);
            String errType = CacheType.describeErrorType(contentRecord.errType);
            String des = contentRecord.getDescription();
            ArrayList children = contentRecord.children;
            // A null child list counts as an empty page.
            int size = children == null ? 0 : children.size();
            boolean success = contentRecord.success;
            StringBuilder sb = new StringBuilder();
            sb.append("fetch interface --> success = ");
            sb.append(success);
            sb.append(" errCode = ");
            sb.append(contentRecord.errCode);
            sb.append(" resultMsg = ");
            String resultMsg = contentRecord.resultMsg;
            if (TextUtils.isEmpty(resultMsg)) {
                resultMsg = "null";
            }
            sb.append(resultMsg);
            sb.append(" errType = ");
            sb.append(errType);
            sb.append(" des = ");
            sb.append(des);
            PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", sb.toString());
            // Items of a failed page are ignored, but paging still follows the hidden flag.
            if (success) {
                for (int i = 0; i < size; i++) {
                    SyncItem syncItem = (SyncItem) children.get(i);
                    RecordState recordState = syncItem.status;
                    if (recordState == RecordState.DELETED || recordState == RecordState.PURGED) {
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud status DELETED , skip = " + PasswordHelper.toDebugString(syncItem));
                    } else {
                        long eTag = syncItem.eTag;
                        if (eTag > maxETag) {
                            maxETag = eTag;
                        }
                        arrayList.add(syncItem);
                    }
                }
            }
            // hidden means more pages follow. The response content is cast to JSONObject and used
            // as the next start query, while endQuery stays fixed.
            if (contentRecord.hidden) {
                query = (JSONObject) contentRecord.content;
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("fetch type = ");
                if (recordType == 1) {
                    typeName = "PASSWORD";
                } else if (recordType == 2) {
                    typeName = "VERSION";
                } else if (recordType == 3) {
                    typeName = "FIDO";
                }
                sb2.append(typeName);
                sb2.append(" , record size = ");
                sb2.append(arrayList.size());
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", sb2.toString());
                // Example: two successful pages of 10 and 5 live items give a list of 15. If the
                // second page fails, null is returned even though 10 items were collected.
                return success ? arrayList : null;
            }
        }
    }

    /**
     * Builds a range bound for queryRecordRange that pairs an eTag with a spaceVersion.
     */
    public static JSONObject buildQueryJson(long eTag, long spaceVersion) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("_eTag", eTag);
        jSONObject.put("spaceVersion", spaceVersion);
        return jSONObject;
    }

    /**
     * Reads version records (type 2) newest first, from eTag and spaceVersion Long.MAX_VALUE down
     * to 0, and keeps only the first item. It returns null on error or when no record exists.
     */
    public static SyncItem fetchCloudMasterKey() {
        SyncItem syncItem;
        try {
            // skipMasterKeyCheck is false here, but the check applies only to type 3, so it does
            // not run for this call.
            ArrayList<SyncItem> records = fetchAllRecords(2, buildQueryJson(Long.MAX_VALUE, Long.MAX_VALUE), buildQueryJson(0L, 0L), true, false);
            syncItem = (records == null || records.isEmpty()) ? null : records.get(0);
        } catch (JSONException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "get key bag cloud mk error ", e);
            syncItem = null;
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "get key bag cloud mk error ", e);
            syncItem = null;
        }
        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "get key bag cloud mk = " + syncItem);
        return syncItem;
    }

    /**
     * Returns the service's master key version only when it is positive and equals the
     * spaceVersion of the newest version record; every other case yields -1. Example: service
     * version 5 with a record spaceVersion of 5 returns 5. A record of 4, or no record at all
     * (read as -1), returns -1.
     */
    public static Long getCloudMasterKeyVersion(Account account) {
        KeyBagRequest fetchAccountInfo = SecurityHelper.fetchAccountInfo(account);
        Long serviceVersion = null;
        if (fetchAccountInfo == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "get cloud service mk null!");
        } else {
            long version = fetchAccountInfo.version;
            PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "get cloud service mk = " + version);
            // Zero or negative versions are treated like a missing one.
            if (version > 0) {
                serviceVersion = Long.valueOf(version);
            }
        }
        if (serviceVersion == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud service mk null!");
            return -1L;
        }
        SyncItem fetchCloudMasterKey = fetchCloudMasterKey();
        // optLong falls back to -1 when spaceVersion is absent, and -1 cannot equal the positive
        // service version.
        long optLong = fetchCloudMasterKey != null ? fetchCloudMasterKey.content.optLong("spaceVersion", -1L) : -1L;
        boolean same = serviceVersion.longValue() == optLong;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud service / ta mk version = " + serviceVersion + "/" + optLong + " , same = " + same);
        return serviceVersion.longValue() == optLong ? serviceVersion.longValue() : -1L;
    }

    /**
     * Reports whether a local passkey summary already has the same fidoUniqueId or the same
     * credentialId; a match on either one is enough. A null cursor counts as no match.
     */
    public static boolean existsLocally(ContentResolver contentResolver, FidoCredentialRecord fidoCredentialRecord) {
        Cursor query = contentResolver.query(FidoCredentialSummaryColumns.SYNC_URI, null, "fidoUniqueId = ? OR credentialId = ?", new String[]{fidoCredentialRecord.fidoUniqueId, fidoCredentialRecord.credentialId}, null);
        boolean exists = false;
        if (query != null) {
            try {
                if (query.getCount() > 0) {
                    exists = true;
                }
            } catch (Throwable th) {
                // On a failure the cursor is closed before rethrowing. A close error is attached
                // as suppressed, so the first error is kept.
                try {
                    query.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
        }
        // On the normal path the cursor is closed after the count is read.
        if (query != null) {
            query.close();
        }
        return exists;
    }

    /**
     * Asks the migration helper whether a local password with the same package, names, contacts,
     * label and factor hash exists. The label is derived from the package name exactly as in
     * toPasswordContentValues.
     */
    public static boolean existsSamePassword(AutofillRecord autofillRecord, String factorHash) {
        String packageName = autofillRecord.packageName;
        return DataMigrationHelper.hasSamePassword(packageName, autofillRecord.name, autofillRecord.userName, autofillRecord.emailAddress, autofillRecord.phone, null, PasswordHelper.resolveLabel(packageName, null), factorHash);
    }

    /**
     * Imports cloud passkeys at or above the local spaceVersion into the TA and the local summary
     * table. It returns true when there is nothing to import or every batch import succeeds;
     * records skipped as invalid, older or already present do not make it false. Fetch, sync and
     * FIDO errors are logged and give false.
     */
    public static boolean syncPasskeys(Context context, long localSpaceVersion) {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "start sync old passkeys!");
        try {
            // Records are fetched before the account is checked, but the master key check inside
            // the fetch already returns null when no account exists.
            List<SyncItem> fetchRecords = fetchRecords(3, localSpaceVersion, false);
            Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
            if (xiaomiAccount == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "account null , return!");
                return false;
            } else if (fetchRecords == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "fetch record error , return!");
                return false;
            } else if (fetchRecords.isEmpty()) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud records empty , sync success!");
                return true;
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                // The proxy is created only once there are records to import, and it is unbound in
                // the finally below.
                FidoCredentialProxy fidoCredentialProxy = new FidoCredentialProxy(0);
                ArrayList<FidoCredentialRecord> records = new ArrayList<>();
                int i = 0;
                boolean allImported = true;
                for (int i2 = 0; i2 < fetchRecords.size(); i2++) {
                    SyncItem syncItem = fetchRecords.get(i2);
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "import cloud fido to local , index --> " + i2 + " record = " + syncItem);
                    FidoCredentialRecord fromSyncItem = FidoCredentialRecord.fromSyncItem(syncItem);
                    if (fromSyncItem == null) {
                        PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "covert record error , skip = " + syncItem);
                    } else if (TextUtils.isEmpty(fromSyncItem.fidoUniqueId) || TextUtils.isEmpty(fromSyncItem.credentialId)) {
                        PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "passkey invalid without uniqueId or credentialId , skip = " + syncItem);
                    } else if (fromSyncItem.spaceVersion < localSpaceVersion) {
                        PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud SpaceVersion < local SpaceVersion, skip = " + fromSyncItem.spaceVersion);
                    } else if (existsLocally(contentResolver, fromSyncItem)) {
                        PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "local already has same passkey , skip = " + syncItem);
                    } else {
                        records.add(fromSyncItem);
                    }
                }
                // i walks the filtered list in steps of 20. Example: 45 records give the batches
                // [0,20), [20,40) and [40,45).
                int size = records.size();
                try {
                // Import in batches of at most 20 passkeys
                while (i < size) {
                    int min = Math.min(20 + i, size);
                    List<FidoCredentialRecord> subList = records.subList(i, min);
                    ArrayList credentialDataList = new ArrayList();
                    ArrayList<ContentValues> valuesList = new ArrayList<>();
                    for (FidoCredentialRecord fidoCredentialRecord : subList) {
                        credentialDataList.add(fidoCredentialRecord.credentialData);
                        valuesList.add(toFidoContentValues(fidoCredentialRecord));
                    }
                    // Each batch goes to the TA in one call. Summary rows are written only when
                    // the TA accepts the batch, so a rejected batch leaves no rows behind.
                    boolean importCredentials = fidoCredentialProxy.importCredentials(credentialDataList);
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "passkey import to ta = " + importCredentials + " size = " + credentialDataList.size());
                    if (importCredentials) {
                        Iterator<ContentValues> it = valuesList.iterator();
                        while (it.hasNext()) {
                            contentResolver.insert(FidoCredentialSummaryColumns.SYNC_URI, it.next());
                        }
                    } else {
                        // A failed batch does not stop later batches; it only makes the final
                        // result false.
                        allImported = false;
                    }
                    i = min;
                }
                } finally {
                    // Runs whether the loop finishes or throws, so the binding is released on
                    // every path out of the import.
                    fidoCredentialProxy.unbindService();
                }
                return allImported;
            }
        } catch (JSONException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync passkey error ", e);
            return false;
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync passkey error ", e);
            return false;
        } catch (FidoAuthException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync passkey error ", e);
            return false;
        }
    }

    /**
     * Imports cloud passwords at or above the local spaceVersion into the local password table.
     * Each record is parsed, decrypted with its wrapped key, checked for credential-type support,
     * hashed for duplicate detection, re-encrypted with the local key and inserted. Records that
     * fail are skipped, so the result can be true even when nothing was inserted. False comes from
     * a missing account, a failed fetch or an exception, and OperateFailedException from
     * decryptPassword abandons all remaining records.
     */
    public static boolean syncPasswords(Context context, long localSpaceVersion) {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "start sync old passwords!");
        try {
            List<SyncItem> fetchRecords = fetchRecords(1, localSpaceVersion, false);
            Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
            if (xiaomiAccount == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "account null , return!");
                return false;
            } else if (fetchRecords == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "fetch record error , return!");
                return false;
            } else if (fetchRecords.isEmpty()) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud records empty , sync success!");
                return true;
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                SecurityAnalyzer securityAnalyzer = SecurityAnalyzer.getInstance(context);
                // Support is read once for the whole run. When it is missing, records that carry a
                // credentialName are skipped.
                boolean credentialTypeSupported = CredentialSupportHelper.isCredentialSupported();
                for (int i = 0; i < fetchRecords.size(); i++) {
                    SyncItem syncItem = fetchRecords.get(i);
                    AutofillRecord autofillRecord = AutofillRecord.parseRecord(syncItem, xiaomiAccount);
                    if (autofillRecord == null) {
                        PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud record is null , skip");
                    } else {
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "import cloud password to local , index --> " + i + " record = " + PasswordHelper.toDebugString(syncItem));
                        if (autofillRecord.spaceVersion < localSpaceVersion) {
                            PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud SpaceVersion < local SpaceVersion, skip = " + autofillRecord.spaceVersion);
                        } else if (!decryptPassword(autofillRecord)) {
                            PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "password error decrypted , skip = " + autofillRecord);
                        } else if (!credentialTypeSupported && !TextUtils.isEmpty(autofillRecord.credentialName)) {
                            PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "not support credential type password , skip = " + autofillRecord);
                        } else {
                            // The hash is computed from the decrypted plaintext, before
                            // re-encryption, so the duplicate check compares values derived from
                            // the plaintext.
                            String factorHash = (String) securityAnalyzer.computeFactorValues(Collections.singletonList(autofillRecord.password)).get(0);
                            if (existsSamePassword(autofillRecord, factorHash)) {
                                PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "local already has same password , skip = " + autofillRecord);
                            } else {
                                // aesEncrypt returns the ciphertext and hands back the new IV
                                // through this one-element array.
                                String[] ivHolder = new String[1];
                                autofillRecord.password = SecurityHelper.aesEncrypt(autofillRecord.password, ivHolder);
                                autofillRecord.stringIv = ivHolder[0];
                                // An empty ciphertext or a missing IV means encryption failed, so
                                // the record is skipped rather than stored.
                                if (TextUtils.isEmpty(autofillRecord.password) || TextUtils.isEmpty(autofillRecord.stringIv)) {
                                    PasswordsUtils.logError("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "password error encrypted , skip = " + autofillRecord);
                                } else {
                                    // The insert result is only logged; a failed insert does not
                                    // change the return value.
                                    ContentValues passwordContentValues = toPasswordContentValues(xiaomiAccount, autofillRecord, factorHash);
                                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", " insert old key bag to local success = " + (contentResolver.insert(PasswordRecordColumns.SYNC_URI, passwordContentValues) != null));
                                }
                            }
                        }
                    }
                }
                // Reached after the loop however many records were skipped or inserted.
                return true;
            }
        } catch (JSONException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync passwords error ", e);
            return false;
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync passwords error ", e);
            return false;
        } catch (OperateFailedException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync passwords error ", e);
            return false;
        }
    }
}

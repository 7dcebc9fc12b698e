/*
 * Keeps FIDO credential rows in a local content provider table in step with a cloud record space
 * and with the credentials held by a TA, which is reached through FidoCredentialProxy. The
 * download path (onCancel, also run by onFailure after it clears the table) pages through cloud
 * changes from a stored sync token, imports them into the TA grouped by AppKey version, and writes
 * the resulting rows locally. The upload path (onSuccess) first makes the cloud, local and TA max
 * AppKey versions agree, then exports dirty rows from the TA and pushes them with create, update,
 * delete, restore or purge calls; when the cloud reports a conflict, the remote eTag is stored for
 * the next run. Each row carries a localStatus (-1 old, 0 new, 1 modified, 2 deleted, 3 purged, as
 * the upload log labels them), an exchangeStatus marking a failed TA import (1) or export (2) for
 * retry, and a retryTimes counter; rows past ten retries are removed or purged. All instance
 * methods share one lazily created content resolver.
 */
package app.callbacks;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import analytics.MigrationHelper;
import analytics.PreviewFlags;

import app.asset2.AssetEntity;
import app.autofill.privacy.FidoCredentialSummaryColumns;
import app.autofill.privacy.MaxVersionColumns;
import app.keybox.KeyBoxServiceManager;
import app.passwords.auth.AuthCallback;
import app.passwords.auth.AuthMethod;
import app.security.PasswordGroups;
import app.sync.rotation.KeyRotationManager;
import app.sync2.ConflictRecord;
import app.sync2.ContentRecord;
import app.sync2.SingleRecord;
import app.sync2.SyncException;
import app.sync2.SyncItem;

import autofill2.ResultMapper;

import com.miui.passwords.PasswordsApp;

import fido.FidoAuthException;

import app.credentialtype.FidoRecord;
import format.SyncStrings;

import host.WrappedHost;

import exceptions.HttpStatusException;

import keybag.KeyBagRequest;

import app.logging.PasswordsUtils;

import app.password.util.PasswordHelper;

import miui.accounts.ExtraAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

import passwords.sync.SyncUrlProvider;

import sorting.NullsOrderComparator;

import text.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class FidoSyncManager implements AuthCallback {
    /**
     * Every cloud call goes through this client: paged change downloads, range queries for the
     * max-version record, create, update, delete, restore and purge, and fetches by server id.
     */
    public final WrappedHost cloudClient;
    /**
     * Filled lazily by getContentResolver; read it only through that method, because direct access
     * can still see null.
     */
    public ContentResolver resolver;
    /**
     * Chosen once at class load from PreviewFlags.previewAccount; the constructor's log line is
     * the only place in this class that reads it.
     */
    public static final String PDC_BASE_URL = PreviewFlags.previewAccount ? "http://records-preview.example" : "http://records.example";

    /**
     * Builds the cloud client for the app segment "passwords" and the space "fido". The log line
     * only prints the download, create and fetch-by-index endpoints, built from the base plus
     * URL-encoded segments; no request is made here.
     */
    public FidoSyncManager() {
        this.cloudClient = new WrappedHost(17, new PasswordGroups("passwords", "fido", new SyncUrlProvider(1), 9));
        String base = PDC_BASE_URL;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "FIDO = getDownloadRequestUrl = " + base + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode("passwords"), "/spaces/", URLEncoder.encode("fido"), "/syncall") + " , getCreateRequestUrl = " + base + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode("passwords"), "/spaces/", URLEncoder.encode("fido"), "/records") + " , getFetchRecordsByIndexRequestUrl = " + base + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode("passwords"), "/spaces/", URLEncoder.encode("fido"), "/records/index") + " , getFetchRecordsByIndexRequestPath = " + StringUtils.concat("/mic/pdc/v4.1/apps/", URLEncoder.encode("passwords"), "/spaces/", URLEncoder.encode("fido"), "/records/index"));
    }

    /**
     * Runs when the cloud already holds a max AppKey record. The record is written locally first
     * and only then imported into the TA, so a failed local insert skips the TA import. Returns
     * true only when both steps succeed; TA exceptions are logged and turned into false.
     */
    public static boolean handleExistingAppKeyVersion(Account account, SyncResultInfo syncResultInfo) {
        boolean success = false;
        PasswordsApp instance = PasswordsApp.instance;
        // If the conversion yields null, insertMaxAppKeyRecord rejects it and returns false, so no
        // TA import is attempted.
        boolean installSuccess = insertMaxAppKeyRecord(account, MaxAppKeyRecord.fromSyncRecord(syncResultInfo.syncRecord));
        if (installSuccess) {
            try {
                // The version passed to the TA is the cloud's max version from the range query,
                // not a value read back from the local row.
                KeyRotationManager.importAppKeyToTa(instance, syncResultInfo.pdcMaxAppKeyVersion);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleExistingAppKeyVersion --> insert local success = true , import to TA success = true");
                success = true;
            } catch (FidoAuthException | InterruptedException e) {
                PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "handleExistingAppKeyVersion ---> error = ", e);
            }
        }
        // Reached both when the local insert failed and when the TA import threw; the logged flag
        // tells the two cases apart.
        if (!success) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "handleExistingAppKeyVersion ---> update local or TA error " + installSuccess);
        }
        return success;
    }

    /**
     * Stamps the record with the account name and the unique id "0", then inserts one row into the
     * max-version table. Columns that this kind of row does not use are put explicitly as null.
     * Success means the provider returned a non-null Uri; a null record returns false before
     * anything is written.
     */
    public static boolean insertMaxAppKeyRecord(Account account, MaxAppKeyRecord record) {
        if (record == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "updateNewMaxAppKeyRecordToLocal ---> record is null");
            return false;
        }
        // The recordType field carries the account name here, and it is stored in the accountID
        // column.
        record.recordType = account.name;
        // "0" matches the defaultUniqueId 0 and the uniqueKey "0" used when this record is created
        // or updated on the cloud.
        record.uniqueId = String.valueOf(0);
        ContentValues values = new ContentValues();
        values.put("id", record.serverId);
        values.put("eTag", Long.valueOf(record.eTag));
        // Explicit nulls make the inserted row's unused columns empty rather than leaving them out
        // of the values.
        values.put("type", (String) null);
        values.put("uniqueKey", (String) null);
        values.put("parentId", (String) null);
        values.put("status", (String) null);
        values.put("defaultUniqueId", record.uniqueId);
        values.put("accountID", record.recordType);
        values.put("maxSpaceVersion", Long.valueOf(record.maxSpaceVersion));
        values.put("secretKey", (String) null);
        values.put("modifiedTime", Long.valueOf(record.updateTime));
        // The insert goes through the application's own resolver, not the instance resolver,
        // because this method is static.
        boolean success = PasswordsApp.instance.getContentResolver().insert(MaxVersionColumns.CONTENT_URI, values) != null;
        // The removal happens after the insert, so the stored row keeps the account id while the
        // logged values leave it out.
        values.remove("accountID");
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "insertMaxAppKeyRecordToLocalByUniqueReplace ---> insert to local success = " + success + " , values = " + values);
        return success;
    }

    /**
     * Diagnostic pass, run from onSuccess's finally block. It logs each row whose exchangeStatus
     * is not 0, with a running index, then the total. Any exception is caught and logged, so it
     * cannot mask the upload outcome.
     */
    public static void logExchangeErrorRecords() {
        ContentResolver contentResolver = PasswordsApp.instance.getContentResolver();
        int i = 0;
        String[] strArr = {String.valueOf(0)};
        // The single argument "0" selects every row with a pending import or export error, whether
        // its status is 1 or 2.
        try (Cursor cursor = contentResolver.query(FidoCredentialSummaryColumns.CONTENT_URI, null, "exchangeStatus != ?", strArr, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FidoRecord fromCursor = FidoRecord.fromCursor(cursor);
                    StringBuilder sb = new StringBuilder("logExchangeErrorStatusPasskeys --> exchange error record index < ");
                    sb.append(i);
                    sb.append(" > , record = ");
                    sb.append(fromCursor.describeSync());
                    sb.append(" !");
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", sb.toString());
                    i++;
                }
            }
            // The count is logged even when the cursor is null, in which case it stays 0.
            PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_FIDO", "logExchangeErrorStatusPasskeys --> exchange error record = " + i);
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "logExchangeErrorStatusPasskeys error", e);
        }
    }

    /**
     * Static helper that writes the record's full content values to every row sharing its
     * accountUUID. It returns true when at least one row changed, so a missing row yields false,
     * not an insert.
     */
    public static boolean updateFidoLocalDb(ContentResolver contentResolver, FidoRecord fidoRecord) {
        ContentValues contentValues = fidoRecord.toContentValues();
        // The selection keeps a trailing space; it is one of several uuid selections written this
        // way in this class.
        boolean z = contentResolver.update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", new String[]{fidoRecord.accountUuid}) > 0;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "update fido to local db = " + z + " , " + FidoRecord.describeValues(contentValues));
        return z;
    }

    /**
     * Takes NORMAL and DELETED cloud records and writes them into the TA and the local table.
     * Records are grouped by accountVersion, and for each group the AppKey is imported into the TA
     * and checked before any credential import. Origins are then sent in chunks of 20, and each
     * record's row is updated or inserted. Every group holds at least one record, so a call that
     * completes returns true; failures arrive as FidoAuthException, which aborts the remaining
     * groups and leaves earlier groups already written.
     */
    public boolean handleImportOperation(Account account, FidoCredentialProxy fidoCredentialProxy, ArrayList<FidoRecord> arrayList) throws InterruptedException, FidoAuthException {
        if (arrayList.isEmpty()) {
            return true;
        }
        // group the records by their space (AppKey) version
        TreeMap treeMap = new TreeMap();
        // The TreeMap orders groups by version ascending. For example, records at versions 3, 1, 3
        // give {1: [b], 3: [a, c]}, so the TA imports AppKey 1 first and ends on 3.
        for (FidoRecord next : arrayList) {
            ((List) treeMap.computeIfAbsent(next.accountVersion, new ResultMapper(1))).add(next);
        }
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleCloudRecordByImportOperation --> group import fido record success  origin all import size = " + arrayList.size() + " , group size = " + treeMap.size());
        boolean success = false;
        // Keys are boxed Longs; each one is passed straight to importAppKeyToTa.
        for (Long l : (Set<Long>) treeMap.keySet()) {
            // Any exception from the import propagates to importFidoCredentials, which then skips
            // the purge step and returns false.
            KeyRotationManager.importAppKeyToTa(PasswordsApp.instance, l);
            long curTaAppKeyVersion = KeyRotationManager.getCurTaAppKeyVersion(account);
            // If the TA does not report the version just imported, the credentials would be
            // imported under the wrong key, so the whole operation stops with code 1623.
            if (curTaAppKeyVersion != l.longValue()) {
                throw new FidoAuthException(1623, null, "importer version is inconsistent with ta version!");
            }
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "import to ta version success <  " + l + "  >");
            List<FidoRecord> list2 = (List<FidoRecord>) treeMap.get(l);
            int size = list2.size();
            // Reset for each group and set again after every chunk, so the value returned is the
            // one from the last group.
            success = false;
            // Chunking example: 45 records give the ranges [0,20), [20,40) and [40,45); the last
            // chunk is clipped by Math.min.
            for (int i = 0; i < size; i += 20) {
                List<FidoRecord> subList = list2.subList(i, Math.min(i + 20, size));
                ArrayList arrayList2 = new ArrayList();
                for (FidoRecord fidoRecord : subList) {
                    arrayList2.add(fidoRecord.origin);
                }
                // One boolean covers the whole chunk, so a single failed import marks all 20
                // records of that chunk as failed.
                boolean importCredentials = fidoCredentialProxy.importCredentials(arrayList2);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "operationLocalDbByImportTAResult --> import origin to ta done = " + importCredentials + " , size = " + subList.size());
                for (FidoRecord fidoRecord2 : subList) {
                    // After the check above, the TA version equals this group's key, so the stored
                    // spaceVersion equals the version the records came with.
                    fidoRecord2.setSpaceVersion(curTaAppKeyVersion);
                    fidoRecord2.setRetryTimes(0L);
                    // exchangeStatus 1 queues the row for retryDownloadToLocal; 0 means no pending
                    // import.
                    fidoRecord2.setExchangeStatus(importCredentials ? 0L : 1L);
                    String[] strArr = {fidoRecord2.accountUuid};
                    // The row is looked up by accountUUID. Records whose credentialId matched
                    // another local row were already deleted in importFidoCredentials.
                    try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "accountUUID = ? ", strArr, null)) {
                        // Existing row: NORMAL maps to -1, and DELETED maps to 2 unless the local
                        // row is already 3, so a local purge mark survives a cloud delete. Any
                        // other cloud status throws 1624.
                        if (query != null && query.getCount() != 0) {
                            // A cursor that reports rows but cannot move to one is treated as a
                            // provider fault (1367), not as an absent row.
                            if (!query.moveToNext()) {
                                throw new FidoAuthException(1367, null, "Cursor has data but cannot move to record, count = " + query.getCount());
                            }
                            FidoRecord fromCursor = FidoRecord.fromCursor(query);
                            String str = fidoRecord2.cloudStatus;
                            // Starts at 2 so that the DELETED path only has to raise it to 3 when
                            // the local row was already purged.
                            int localStatus = 2;
                            if (str.equals("NORMAL")) {
                                localStatus = -1;
                            } else {
                                if (!str.equals("DELETED")) {
                                    throw new FidoAuthException(1624, null, "cloud status error = " + str);
                                }
                                // Example: cloud DELETED with local localStatus 3 stores 3; with
                                // local -1, 0, 1 or 2 it stores 2.
                                if (fromCursor.localStatus == 3L) {
                                    localStatus = 3;
                                }
                            }
                            fidoRecord2.setLocalStatus(localStatus);
                            if (!updateFidoLocalDb(getContentResolver(), fidoRecord2)) {
                                throw new FidoAuthException(1626, null, "update error ");
                            }
                        } else {
                            // No local row: NORMAL gives -1 and DELETED gives 2, with no local
                            // state to preserve; other statuses throw 1624.
                            String str2 = fidoRecord2.cloudStatus;
                            int localStatus;
                            if (str2.equals("NORMAL")) {
                                localStatus = -1;
                            } else {
                                if (!str2.equals("DELETED")) {
                                    throw new FidoAuthException(1624, null, "cloud status error = " + str2);
                                }
                                // A new row for a cloud-deleted record starts as deleted (2), so
                                // it can be expired later by onReset.
                                localStatus = 2;
                            }
                            fidoRecord2.setLocalStatus(localStatus);
                            // insertOrUpdateFidoLocal checks for the uuid again, so a row that
                            // appeared in the meantime is updated, not duplicated.
                            if (!insertOrUpdateFidoLocal(fidoRecord2)) {
                                throw new FidoAuthException(1625, null, " insert error ");
                            }
                        }
                    }
                }
                // Logged once per chunk, after every record in the chunk has been written; a
                // failed write throws before reaching it.
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "importFidoToTAAndUpdateLocalDb --> import ta = " + importCredentials + " , operate local db = true");
                success = true;
            }
        }
        return success;
    }

    /**
     * Handles PURGED cloud records in chunks of 50. Each chunk is first deleted from the TA by
     * data category, then its rows are deleted locally by accountUUID. Uuids with no local row are
     * skipped, and a failed delete stops the rest of that chunk. The return value is the final
     * chunk's flag; an empty list returns true with no work.
     */
    public boolean handlePurgedOperation(FidoCredentialProxy fidoCredentialProxy, ArrayList<FidoRecord> arrayList) throws FidoAuthException {
        if (arrayList.isEmpty()) {
            return true;
        }
        boolean success = false;
        int size = arrayList.size();
        // Example: 120 records give the chunks [0,50), [50,100) and [100,120).
        for (int i = 0; i < size; i += 50) {
            List<FidoRecord> subList = arrayList.subList(i, Math.min(i + 50, size));
            ArrayList arrayList2 = new ArrayList();
            for (FidoRecord dataCategory : subList) {
                arrayList2.add(dataCategory.getDataCategory());
            }
            // TA deletion runs for the whole chunk before any local row is touched; its outcome
            // does not affect the returned flag.
            fidoCredentialProxy.deleteCredentials(arrayList2, false, false);
            // Starts true so that a chunk whose records all lack local rows still counts as
            // success.
            boolean deleted = true;
            for (FidoRecord fidoRecord : subList) {
                String accountUuid = fidoRecord.accountUuid;
                String[] strArr = {accountUuid};
                try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, new String[]{"accountUUID"}, "accountUUID = ?", strArr, null)) {
                    // A missing row keeps the flag from the previous record; the continue also
                    // closes the cursor through try-with-resources.
                    if (query != null && query.getCount() == 0) {
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteLocalDbRecordsByPurgedStatus --> record not exist = " + accountUuid);
                        continue;
                    }
                    // A null cursor falls through to the delete, which then decides the flag by
                    // its row count.
                    deleted = getContentResolver().delete(FidoCredentialSummaryColumns.CONTENT_URI, "accountUUID = ?", strArr) > 0;
                } catch (Exception e) {
                    throw new FidoAuthException(1368, e, SyncStrings.joinText("query fido record error = ", accountUuid));
                }
                // Stops at the first record whose local delete removed nothing; later records in
                // the chunk keep their rows.
                if (!deleted) {
                    break;
                }
            }
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleCloudRecordByPurgedOperation --> operate local db = " + deleted);
            // Overwritten for each chunk, so an earlier failed chunk is hidden when a later one
            // succeeds.
            success = deleted;
        }
        return success;
    }

    /**
     * Synchronized lazy initialisation; PasswordsApp.instance must already be set when any
     * instance method first touches the table.
     */
    public synchronized ContentResolver getContentResolver() {
        if (this.resolver == null) {
            this.resolver = PasswordsApp.instance.getContentResolver();
        }
        return this.resolver;
    }

    /**
     * Runs when the cloud holds no max AppKey record. It reads the hardware max version, creates
     * the cloud record with it, stores that record locally, and imports the version into the TA.
     * Returns true only if all four steps succeed; each failure is logged and returns false.
     */
    public boolean handleEmptyAppKeyVersion(Account account) {
        PasswordsApp instance = PasswordsApp.instance;
        // -101 is kept when the hardware query throws, so that case falls into the
        // negative-version check below.
        long j = -101;
        try {
            j = KeyBoxServiceManager.getInstance(instance).queryMaxAppKeyVersion();
        } catch (FidoAuthException | InterruptedException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyRotationManager", "getCloudHardwareEncryptedMaxAppKeyVersion error = ", e);
        }
        // Any negative version, including the -101 default, stops here before a cloud record is
        // created.
        if (j < 0) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "handleEmptyAppKeyVersion --> hardware version error , version = " + j);
            return false;
        }
        try {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleEmptyAppKeyVersion --> hardware max app key version = " + j);
            // createNewMaxAppKeyRecordToPdc throws IllegalStateException unless the cloud accepts
            // the record without conflict; that exception is caught below.
            boolean insertMaxAppKeyRecord = insertMaxAppKeyRecord(account, createNewMaxAppKeyRecordToPdc(j));
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleEmptyAppKeyVersion --> update local max AppKey version = " + insertMaxAppKeyRecord + " , hardware version = " + j);
            // The TA import runs only after the local row exists, so a failed local insert leaves
            // the TA untouched.
            if (insertMaxAppKeyRecord) {
                KeyRotationManager.importAppKeyToTa(PasswordsApp.instance, j);
                return true;
            }
            return false;
        } catch (JSONException | SyncException | IllegalStateException e2) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "handleEmptyAppKeyVersion --> create new AppKey to pdc error , hardware version = " + j, e2);
            return false;
        } catch (FidoAuthException | InterruptedException e3) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "handleEmptyAppKeyVersion --> import new AppKey to TA error , hardware version = " + j, e3);
            return false;
        }
    }

    /**
     * Pushes one exported row to the cloud. The TA export goes first, with the retry count raised
     * by one; on failure, parseTaJsonAndUpdateRecord has already marked the row exchangeStatus 2.
     * A cloud-NORMAL record is updated and marked -1. Otherwise the record is restored first, then
     * reloaded, exported again and updated. Only FidoAuthException is caught here.
     */
    public void handleLocalNormalRecordToServer(FidoCredentialProxy fidoCredentialProxy, FidoRecord fidoRecord, long j) {
        try {
            // Example: retryTimes 3 is passed as 4, so a failed export leaves the row at
            // retryTimes 4 and exchangeStatus 2.
            if (parseTaJsonAndUpdateRecord(j, fidoCredentialProxy, fidoRecord, fidoRecord.retryTimes + 1)) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleLocalNormalRecordToServer --> parse ta json to local record done = " + fidoRecord);
                // The export result is stored on the record, so success here is read from the
                // field set during parsing.
                if (fidoRecord.exportSuccess) {
                    if (fidoRecord.cloudStatus.equals("NORMAL")) {
                        fidoRecord.setLocalStatus(-1L);
                        executeUpdateOperation(fidoRecord);
                    } else {
                        // localStatus 1 is what updateLocalAfterRestore writes to the row; the
                        // later update replaces it with -1.
                        fidoRecord.setLocalStatus(1L);
                        if (executeRestoreOperation(fidoRecord)) {
                            // The reload picks up the eTag, id and status that the restore wrote
                            // locally; the in-memory record still holds the pre-restore eTag.
                            FidoRecord queryLocalRecordByUuid = queryLocalRecordByUuid(fidoRecord.accountUuid);
                            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleLocalNormalRecordToServer --> get new record =" + queryLocalRecordByUuid);
                            // The restored row needs its own export because the update sends
                            // fields taken from the TA, not those read from the table.
                            if (queryLocalRecordByUuid == null || !parseTaJsonAndUpdateRecord(j, fidoCredentialProxy, queryLocalRecordByUuid, queryLocalRecordByUuid.retryTimes + 1)) {
                                return;
                            }
                            queryLocalRecordByUuid.setLocalStatus(-1L);
                            executeUpdateOperation(queryLocalRecordByUuid);
                        }
                    }
                } else {
                    markExportErrorStatus(fidoRecord, 0L);
                }
            }
        } catch (FidoAuthException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "handleLocalNormalRecordToServer ---> error = ", e);
        }
    }

    /**
     * Removes a synced record from the cloud. A cloud-NORMAL record is deleted first; on success
     * its row is reloaded so the purge uses the eTag and status the delete wrote locally.
     * Otherwise the record is purged directly. The outcome is only logged; callers get no result.
     */
    public final void handlePurgedRecordBySyncedStatus(FidoRecord fidoRecord) {
        boolean handleShouldPurgedRecord;
        if (fidoRecord.cloudStatus.equals("NORMAL")) {
            // a normal cloud record is deleted first and then purged
            if (executeDeleteOperation(fidoRecord)) {
                // If the row is gone after the delete, the reload returns null and
                // handleShouldPurgedRecord returns false without a cloud call.
                handleShouldPurgedRecord = handleShouldPurgedRecord(queryLocalRecordByUuid(fidoRecord.accountUuid));
            } else {
                handleShouldPurgedRecord = false;
            }
        } else {
            handleShouldPurgedRecord = handleShouldPurgedRecord(fidoRecord);
        }
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleShouldPurgedRecordBySyncedStatus ---> handle should purged fido record , delete item = " + handleShouldPurgedRecord);
    }

    /**
     * An empty or null uuid returns false without a query; any matching row, even one of several
     * duplicates, gives true.
     */
    public boolean hasLocalRecord(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] strArr = {str};
        try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "accountUUID = ? ", strArr, null)) {
            return query != null && query.moveToNext();
        }
    }

    /**
     * Turns one batch of downloaded cloud items into TA and local changes. Items that fail
     * conversion or lack a uuid, credentialId or fidoUniqueId are skipped. Items whose local row
     * is already synced at the same eTag are skipped too. The rest are sorted by status ordinal: 0
     * and 1 are imported and 2 is purged. Only when both steps succeed is the refresh status
     * updated against cloud version j. An unknown ordinal throws IllegalArgumentException, which
     * this method does not catch.
     */
    public boolean importFidoCredentials(Account account, FidoCredentialProxy fidoCredentialProxy, ArrayList<SyncItem> arrayList, long j) {
        boolean z;
        try {
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                SyncItem syncItem = arrayList.get(i);
                FidoRecord fromCloudRecord = FidoRecord.fromCloudRecord(syncItem);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "importFidoCredentials ---> < index = " + i + " > , cloud FIDO should import local = [ " + syncItem + " ] , FIDO record = [ " + fromCloudRecord + " ] \n");
                // A conversion failure skips only this item; the other items in the batch are
                // still processed.
                if (fromCloudRecord == null) {
                    PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "importFidoCredentials ---> ERROR: sync record is null, skip = " + syncItem);
                } else if (TextUtils.isEmpty(fromCloudRecord.accountUuid) || TextUtils.isEmpty(fromCloudRecord.credentialId) || TextUtils.isEmpty(fromCloudRecord.fidoUniqueId)) {
                    PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "importFidoCredentials ---> ERROR: uuid/credentialId/fidoUniqueId is null , cloud db must error, skip = " + syncItem);
                } else {
                    FidoRecord queryLocalRecordByUuid = queryLocalRecordByUuid(fromCloudRecord.accountUuid);
                    // Skipped only when a local row exists, eTags match and localStatus is -1.
                    // Example: local eTag 5 with status -1 and cloud eTag 5 is skipped; cloud eTag
                    // 6, or local status 1, is processed.
                    if (queryLocalRecordByUuid == null || (fromCloudRecord.eTag != queryLocalRecordByUuid.eTag || queryLocalRecordByUuid.localStatus != -1)) {
                        // A local row with the same credentialId and a null status is deleted,
                        // even when it is the uuid match itself, so the import that follows
                        // inserts a fresh row instead of keeping a stale one beside it.
                        FidoRecord queryLocalRecordByCredentialId = queryLocalRecordByCredentialId(fromCloudRecord);
                        if (queryLocalRecordByCredentialId != null) {
                            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "importFidoCredentials --> cloud/local with same id , delete = " + deleteRecordByUuid(queryLocalRecordByCredentialId.accountUuid));
                        }
                        // The ordinals map onto the lists logged as normal, deleted and purged
                        // sizes.
                        int ordinal = syncItem.status.ordinal();
                        if (ordinal == 0) {
                            arrayList2.add(fromCloudRecord);
                        } else if (ordinal == 1) {
                            arrayList3.add(fromCloudRecord);
                        } else if (ordinal == 2) {
                            arrayList4.add(fromCloudRecord);
                        } else {
                            throw new IllegalArgumentException("unknown sync status = " + syncItem.status);
                        }
                    } else {
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "importFidoCredentials --> cloud/local with same e_tag , continue!");
                    }
                }
            }
            // NORMAL records come before DELETED ones in the combined list, but
            // handleImportOperation regroups them by version anyway.
            ArrayList arrayList5 = new ArrayList();
            arrayList5.addAll(arrayList2);
            arrayList5.addAll(arrayList3);
            // If the import throws, the purge below never runs and the method returns false
            // through the catch.
            boolean handleImportOperation = handleImportOperation(account, fidoCredentialProxy, arrayList5);
            boolean handlePurgedOperation = handlePurgedOperation(fidoCredentialProxy, arrayList4);
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "importFidoCredentials --->  normal size = " + arrayList2.size() + " , deleted size = " + arrayList3.size() + " , purged size = " + arrayList4.size() + " , import and purged success = " + handleImportOperation + " " + handlePurgedOperation);
            // The refresh status is recorded only when both steps succeed, because it depends on
            // every imported record's version.
            z = handleImportOperation && handlePurgedOperation;
            if (z) {
                updateRefreshStatus(account, arrayList5, j);
            }
        } catch (FidoAuthException | InterruptedException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "importFidoCredentials ---> parse to local db error: ", e);
            z = false;
        }
        return z;
    }

    /**
     * Writes the record's values by accountUUID: update when any row exists, otherwise insert. The
     * same content values are used either way. Returns whether the provider reported a changed row
     * or a new Uri.
     */
    public boolean insertOrUpdateFidoLocal(FidoRecord fidoRecord) {
        boolean z;
        boolean z2;
        if (hasLocalRecord(fidoRecord.accountUuid)) {
            ContentValues contentValues = fidoRecord.toContentValues();
            if (getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", new String[]{fidoRecord.accountUuid}) > 0) {
                z2 = true;
            } else {
                z2 = false;
            }
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "update fido to local db = " + z2 + " , " + FidoRecord.describeValues(contentValues));
            return z2;
        }
        ContentValues contentValues = fidoRecord.toContentValues();
        if (getContentResolver().insert(FidoCredentialSummaryColumns.CONTENT_URI, contentValues) != null) {
            z = true;
        } else {
            z = false;
        }
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "insert fido to local db = " + z + " , " + FidoRecord.describeValues(contentValues));
        return z;
    }

    /**
     * Exports the record's credential from the TA and copies the returned fields into the record.
     * Exactly one JSON result is expected for the one credentialId sent. If the list is empty or
     * sized wrong, the JSON fails to parse, a required key is missing, or the status is not 0, the
     * row is marked with exchangeStatus 2 and retryTimes j2, and false is returned. True is
     * returned only when exportSuccess was set.
     */
    public boolean parseTaJsonAndUpdateRecord(long j, FidoCredentialProxy fidoCredentialProxy, FidoRecord fidoRecord, long j2) throws FidoAuthException {
        boolean z;
        ArrayList arrayList = new ArrayList();
        arrayList.add(fidoRecord.credentialId);
        ArrayList exportCredentials = fidoCredentialProxy.exportCredentials(arrayList);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "parseTAJSONStringAndUpdateFidoRecord --> parse ta json done = " + exportCredentials);
        // One id is sent, so any result other than one string counts as failure.
        if (exportCredentials.isEmpty() || arrayList.size() != exportCredentials.size()) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "parseTAJSONStringAndUpdateFidoRecord --> parse ta json error!");
            // The row is marked by accountUUID with j2 as its new retry count.
            markExportErrorStatus(fidoRecord, j2);
            z = false;
        } else {
            String str = (String) exportCredentials.get(0);
            try {
                JSONObject jSONObject = new JSONObject(str);
                // A missing status reads as -1, so it takes the failure branch.
                if (jSONObject.optInt("status", -1) == 0) {
                    fidoRecord.exportSuccess = true;
                    // The record is re-stamped with the caller's current AppKey version, the
                    // version under which the TA exported it.
                    fidoRecord.setSpaceVersion(j);
                    fidoRecord.rpId = jSONObject.getString("rpId");
                    // Each field goes both into the record and into its values map, so the values
                    // written later carry the exported data; origin is set only on the record.
                    fidoRecord.values.put("rpId", fidoRecord.rpId);
                    fidoRecord.fidoUniqueId = jSONObject.getString("fidoUniqueId");
                    fidoRecord.values.put("fidoUniqueId", fidoRecord.fidoUniqueId);
                    fidoRecord.credentialId = jSONObject.getString("credentialId");
                    fidoRecord.values.put("credentialId", fidoRecord.credentialId);
                    fidoRecord.origin = jSONObject.getString("origin");
                    // optString gives "" when displayName or packageName is absent, so these two
                    // never fail the parse.
                    fidoRecord.displayName = jSONObject.optString("displayName");
                    fidoRecord.values.put("displayName", fidoRecord.displayName);
                    fidoRecord.packageName = jSONObject.optString("packageName");
                    fidoRecord.values.put("packageName", fidoRecord.packageName);
                } else {
                    // The failure branch still reads credentialId with getString; if that key is
                    // missing, the JSONException below also marks failure.
                    String optString = jSONObject.optString("message");
                    fidoRecord.exportSuccess = false;
                    fidoRecord.credentialId = jSONObject.getString("credentialId");
                    fidoRecord.values.put("credentialId", fidoRecord.credentialId);
                    PasswordsUtils.logError("SYNC_PASSWORDS_FidoRecordData", "parseTAJSONToFidoRecord message : " + optString);
                }
            } catch (JSONException e) {
                // Parse errors leave exportSuccess false and fall through to the shared error
                // marking below.
                PasswordsUtils.logError("SYNC_PASSWORDS_FidoRecordData", "parseTAJSONToFidoRecord error : " + e);
                fidoRecord.exportSuccess = false;
            }
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "parseTAJSONStringAndUpdateFidoRecord --> update ta json to fido record done = " + fidoRecord.exportSuccess);
            // Every failure after the JSON step ends here, so the row is marked exactly once per
            // failed call.
            if (!fidoRecord.exportSuccess) {
                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "parseTAJSONStringAndUpdateFidoRecord --> update ta json to fido record error!");
                markExportErrorStatus(fidoRecord, j2);
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }

    /**
     * Purges one record in the "fido" space with the given eTag and logs the outcome; the
     * AuthMethod value is used only in that log. A SyncException propagates to the caller.
     */
    public final ConflictRecord purgeCloudRecord(String str, long j) throws SyncException {
        AuthMethod authMethod = AuthMethod.FIDO;
        ConflictRecord purgeRecord = this.cloudClient.purgeRecord("fido", str, j);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "purge interface --> type=" + authMethod + "  recordId=" + str + "  eTag=" + j + "  errorCode=" + purgeRecord.errorCode + "  resultMsg=" + purgeRecord.resultMsg + "  conflictType=" + SyncStrings.conflictTypeName(purgeRecord.priority));
        return purgeRecord;
    }

    /**
     * Returns the first row the provider yields for the uuid, or null when there is none. An empty
     * uuid returns null without a query. No sort order is given, so with duplicate uuids the row
     * chosen is up to the provider.
     */
    public FidoRecord queryLocalRecordByUuid(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] strArr = {str};
        try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "accountUUID = ? ", strArr, null)) {
            if (query != null && query.moveToNext()) {
                return FidoRecord.fromCursor(query);
            }
        }
        return null;
    }

    /**
     * Reads the max-version record from the cloud by range query on index "A". The first bound
     * starts with both fields at Long.MAX_VALUE and the second at 0. Items are gathered from each
     * successful page, and the first bound is replaced by the page content while the page reports
     * more. The result holds all items and the last page's success flag; callers read
     * pdcMaxAppKeyVersion from it.
     */
    public final SyncResultInfo queryPdcMaxAppKeyRecord() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // The first bound's fields are set at the largest long, the second's at 0, so the range
        // spans every value of both fields.
        jSONObject.put("_status", Long.MAX_VALUE);
        jSONObject.put("maxSpaceVersion", Long.MAX_VALUE);
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("_status", 0L);
        jSONObject2.put("maxSpaceVersion", 0L);
        ArrayList arrayList = new ArrayList();
        while (true) {
            // The third argument is fixed to true for every page.
            ContentRecord queryRecordRange = this.cloudClient.queryRecordRange("A", jSONObject, jSONObject2, true);
            ArrayList arrayList2 = queryRecordRange.children;
            int size = arrayList2 == null ? 0 : arrayList2.size();
            boolean z2 = queryRecordRange.success;
            String str = queryRecordRange.resultMsg;
            int i = queryRecordRange.errorCode;
            boolean z3 = queryRecordRange.hidden;
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "queryPDCMaxAppKeyRecord --->  fetch records from server , isSuccess=" + z2 + " , recordCount=" + size + " , resultMsg=" + str + " , errorCode=" + i + " , hasMore=" + z3);
            // A failed page adds nothing but does not stop paging; only the hidden flag decides
            // whether to continue.
            if (z2) {
                for (int i2 = 0; i2 < size; i2++) {
                    arrayList.add((SyncItem) arrayList2.get(i2));
                }
            }
            // The loop ends only on a page without the hidden flag, and that page's success
            // becomes the result's success.
            if (!z3) {
                SyncItem syncItem = arrayList.isEmpty() ? null : (SyncItem) arrayList.get(0);
                StringBuilder sb = new StringBuilder();
                sb.append("queryPDCMaxAppKeyRecord --->  fetch record done success = ");
                sb.append(z2);
                sb.append(" , result = { ");
                String result;
                if (syncItem == null) {
                    result = "null";
                } else {
                    StringBuilder itemBuilder = new StringBuilder("content=");
                    itemBuilder.append(syncItem.content);
                    itemBuilder.append("; eTag=");
                    itemBuilder.append(syncItem.eTag);
                    itemBuilder.append("; id=");
                    itemBuilder.append(syncItem.id);
                    itemBuilder.append("; type=");
                    itemBuilder.append(syncItem.type);
                    itemBuilder.append("; status=");
                    itemBuilder.append(syncItem.status);
                    AssetEntity[] assets = syncItem.assets;
                    if (assets != null) {
                        for (AssetEntity asset : assets) {
                            itemBuilder.append("; asset=");
                            itemBuilder.append(asset);
                        }
                    } else {
                        itemBuilder.append("; no assets");
                    }
                    result = itemBuilder.toString();
                }
                sb.append(result);
                sb.append(" }");
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", sb.toString());
                return new SyncResultInfo(arrayList, z2);
            }
            // The next request starts from the bound that the server returned in this page's
            // content.
            jSONObject = (JSONObject) queryRecordRange.content;
        }
    }

    /**
     * Restores one record in the "fido" space with the given eTag and logs the outcome; a
     * SyncException propagates.
     */
    public final ConflictRecord restoreCloudRecord(String str, long j) throws SyncException {
        AuthMethod authMethod = AuthMethod.FIDO;
        ConflictRecord restoreRecord = this.cloudClient.restoreRecord("fido", str, j);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "restore interface --> type=" + authMethod + "  recordId=" + str + "  eTag=" + j + "  errorCode=" + restoreRecord.errorCode + "  resultMsg=" + restoreRecord.resultMsg + "  conflictType=" + SyncStrings.conflictTypeName(restoreRecord.priority));
        return restoreRecord;
    }

    /**
     * Writes the given values to every row with this credentialId, possibly several; the outcome
     * is only logged.
     */
    public final void updateContentValuesByCredentialId(ContentValues contentValues, String credentialId) {
        String[] strArr = {credentialId};
        boolean z = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "credentialId = ? ", strArr) > 0;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateContentValuesByCredentialId update fido to local db = " + z + " , " + contentValues);
    }

    /**
     * The space comes from authMethod.key, so one helper serves FIDO records (uniqueKey null) and
     * the max-version record (uniqueKey "0").
     */
    public final ConflictRecord updateCloudRecord(AuthMethod authMethod, String str, String str2, JSONObject jSONObject, long j) throws SyncException {
        ConflictRecord updateRecord = this.cloudClient.updateRecord(authMethod.key, str, str2, jSONObject, j);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "update interface --> type=" + authMethod + "  recordId=" + str + "  uniqueKey=" + str2 + "  eTag=" + j + "  errorCode=" + updateRecord.errorCode + "  resultMsg=" + updateRecord.resultMsg + "  conflictType=" + SyncStrings.conflictTypeName(updateRecord.priority));
        return updateRecord;
    }

    /**
     * Runs four upload passes in order. First, new or modified rows at the current version.
     * Second, rows deleted locally but still NORMAL on the cloud. Third, rows marked purged.
     * Fourth, rows still on an older AppKey version, which are re-exported. Before each record in
     * passes one, two and four, checkAppKeyVersion throws if the TA version has moved away from j.
     * Exceptions from passes one, three and four propagate to onSuccess; pass two catches
     * FidoAuthException and stops only itself.
     */
    public final void uploadDirtyFidoRecords(Account account, FidoCredentialProxy fidoCredentialProxy, long j) throws FidoAuthException {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "start --> onlyUploadDirtyFidoByLocalNormalStatus");
        // The arguments give exchangeStatus 0, spaceVersion j and localStatus 0 or 1; only rows
        // that already have a server id qualify.
        String[] strArr = {String.valueOf(0), String.valueOf(j), String.valueOf(0), String.valueOf(1)};
        try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "exchangeStatus = ? AND spaceVersion = ? AND id IS NOT NULL AND (localStatus = ? OR localStatus = ?)", strArr, null)) {
            while (query != null && query.moveToNext()) {
                // The check runs before every row, so a TA key change during the pass stops it at
                // the next row.
                checkAppKeyVersion(account, j);
                FidoRecord fromCursor = FidoRecord.fromCursor(query);
                // checkFidoRecordValid may assign a uuid, delete the row or purge it; rows it
                // rejects are skipped.
                if (checkFidoRecordValid(fromCursor)) {
                    handleLocalNormalRecordToServer(fidoCredentialProxy, fromCursor, j);
                }
            }
        }

        // The second pass needs exchangeStatus 0, a server id, cloud status NORMAL and localStatus
        // 2.
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "start --> onlyUploadDirtyFidoByLocalDeletedStatus");
        final String[] strArr2 = {String.valueOf(0), "NORMAL", String.valueOf(2)};
        ArrayList<FidoRecord> arrayList = new ArrayList<>();
        // These rows are collected into a list and the cursor is closed before any export or cloud
        // call is made.
        try (Cursor cursor = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "exchangeStatus = ? AND id IS NOT NULL AND status = ? AND localStatus = ?", strArr2, null)) {
            while (cursor != null && cursor.moveToNext()) {
                final FidoRecord fromCursor2 = FidoRecord.fromCursor(cursor);
                if (checkFidoRecordValid(fromCursor2)) {
                    arrayList.add(fromCursor2);
                }
            }
        }
        // A FidoAuthException ends only this pass; the purge and refresh passes still run.
        try {
            for (FidoRecord fidoRecord : arrayList) {
                checkAppKeyVersion(account, j);
                // A failed export has already marked the row for retryUploadToServer, so the loop
                // moves on.
                if (!parseTaJsonAndUpdateRecord(j, fidoCredentialProxy, fidoRecord, fidoRecord.retryTimes + 1)) {
                    continue;
                }
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onlyUploadDirtyFidoByLocalDeletedStatus --> parse ta json to local record done = " + fidoRecord);
                if (fidoRecord.exportSuccess) {
                    fidoRecord.setLocalStatus(2L);
                    // The exported fields are uploaded before the delete, and the delete uses the
                    // eTag that this update wrote locally.
                    if (executeUpdateOperation(fidoRecord)) {
                        FidoRecord queryLocalRecordByUuid = queryLocalRecordByUuid(fidoRecord.accountUuid);
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onlyUploadDirtyFidoByLocalDeletedStatus --> get new record =" + queryLocalRecordByUuid);
                        // If the row vanished between update and reload, a NullPointerException
                        // escapes this method and onSuccess, which catches neither it nor anything
                        // beyond JSON and FidoAuth errors.
                        Objects.requireNonNull(queryLocalRecordByUuid);
                        // Since the status is not 3, executeDeleteOperation keeps it at 2 when it
                        // writes the row.
                        queryLocalRecordByUuid.setLocalStatus(2L);
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onlyUploadDirtyFidoByLocalDeletedStatus --> execute deleted operation done =" + executeDeleteOperation(queryLocalRecordByUuid));
                    }
                    continue;
                }
                markExportErrorStatus(fidoRecord, 0L);
            }
        } catch (FidoAuthException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "onlyUploadDirtyFidoByLocalDeletedStatus ---> error = ", e);
        }

        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "start --> onlyUploadDirtyFidoByLocalPurgedStatus");
        final String[] strArr3 = {String.valueOf(3)};
        // Every row marked purged is taken, whatever its exchange status or version.
        try (Cursor cursor = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "localStatus = ?", strArr3, null)) {
            while (cursor != null && cursor.moveToNext()) {
                FidoRecord fromCursor3 = FidoRecord.fromCursor(cursor);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onlyUploadDirtyFidoByLocalPurgedStatus --> need purged record = " + fromCursor3);
                // A row without a server id never reached the cloud, so deleting it locally is
                // enough.
                if (TextUtils.isEmpty(fromCursor3.serverId)) {
                    deleteRecordByUuid(fromCursor3.accountUuid);
                } else {
                    handlePurgedRecordBySyncedStatus(fromCursor3);
                }
            }
        }

        // The refresh pass selects rows with a server id, exchangeStatus 0, spaceVersion below j
        // and localStatus -1, 0 or 1.
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "start --> uploadRefreshFidoByLocalNormalStatus");
        final String[] strArr4 = {String.valueOf(0), String.valueOf(j), String.valueOf(-1), String.valueOf(0), String.valueOf(1)};
        // spaceVersion < j: with j = 5, rows stored at 3 or 4 are re-exported and uploaded, while
        // rows at 5 were handled by the first pass.
        try (Cursor cursor = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "exchangeStatus = ? AND id IS NOT NULL AND spaceVersion < ? AND (localStatus = ? OR localStatus = ? OR localStatus = ?)", strArr4, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // As in the first pass, a TA version change stops the loop by throwing.
                checkAppKeyVersion(account, j);
                final FidoRecord fromCursor4 = FidoRecord.fromCursor(cursor);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "uploadRefreshFidoByLocalNormalStatus --> start refresh record = " + fromCursor4);
                if (checkFidoRecordValid(fromCursor4)) {
                    handleLocalNormalRecordToServer(fidoCredentialProxy, fromCursor4, j);
                }
            }
        }
    }

    /**
     * Marks every row with the record's uuid as an export failure: exchangeStatus 2 and retryTimes
     * j. retryUploadToServer picks such rows up, and clearMaxRetryErrorRecords removes them once
     * retryTimes exceeds 10. The outcome is only logged.
     */
    public final void markExportErrorStatus(FidoRecord fidoRecord, long j) {
        boolean z = true;
        ContentValues contentValues = new ContentValues();
        // exchangeStatus 2 is the value retryUploadToServer selects on.
        contentValues.put("exchangeStatus", 2);
        contentValues.put("retryTimes", Long.valueOf(j));
        if (getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", new String[]{fidoRecord.accountUuid}) <= 0) {
            z = false;
        }
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateExportErrorStatusToLocal --> update local db success = " + z + " , ret = " + j);
    }

    /**
     * Throws FidoAuthException 1370 when the TA's current AppKey version differs from j. Upload
     * loops call it before each record, so nothing is exported under a key that changed mid-run.
     */
    public static void checkAppKeyVersion(Account account, long j) throws FidoAuthException {
        long curTaAppKeyVersion = KeyRotationManager.getCurTaAppKeyVersion(account);
        if (curTaAppKeyVersion != j) {
            throw new FidoAuthException(1370, null, "diff AppKey version error = need check version/ta version = " + j + "/" + curTaAppKeyVersion);
        }
    }

    /**
     * Keeps only the most recently modified row for a uuid and deletes the rest one by one by _id.
     * Returns how many rows were deleted. For an empty uuid, a missing row or a single row it
     * returns 0 without deleting. Any exception also returns 0, even if some rows were already
     * deleted.
     */
    public static int deleteDuplicateRecordsForUuid(ContentResolver contentResolver, String str) {
        if (TextUtils.isEmpty(str)) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteDuplicateRecordsForUUID --> invalid params, uuid = " + str);
            return 0;
        }
        String[] projection = {"_id", "modificationTime"};
        String[] selectionArgs = {str};
        ArrayList<Long> arrayList = new ArrayList<>();
        // Sorting by modificationTime DESC puts the row to keep first. Example: rows at 300, 200
        // and 100 keep 300 and delete the other two, returning 2.
        try (Cursor cursor = contentResolver.query(FidoCredentialSummaryColumns.CONTENT_URI, projection, "accountUUID = ? ", selectionArgs, "modificationTime DESC")) {
            // moveToFirst positions on the newest row, so the loop below starts from the second.
            if (cursor == null || !cursor.moveToFirst()) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteDuplicateRecordsForUUID --> record not exist = " + str);
                return 0;
            }
            int columnIndex = cursor.getColumnIndex("_id");
            // A single row means no duplicate for this uuid.
            if (cursor.getCount() <= 1) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteDuplicateRecordsForUUID --> only 1 record for uuid = " + str);
                return 0;
            }
            // the newest record (first row) is kept, the older ones are removed
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getLong(columnIndex));
            }
            // All ids are collected before any delete, so the deletes do not shift the rows being
            // read.
            int i2 = 0;
            for (Long id : arrayList) {
                int deleteSingleRecord = deleteSingleRecord(contentResolver, id, str);
                if (deleteSingleRecord > 0) {
                    i2 += deleteSingleRecord;
                }
            }
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteDuplicateRecordsForUUID --> uuid = " + str + ", deleted " + i2 + " duplicate records");
            return i2;
        } catch (Exception e) {
            // Errors are logged with the uuid and reported as 0 deleted, whatever was removed
            // before the failure.
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "deleteDuplicateRecordsForUUID --> error, uuid = " + str, e);
            return 0;
        }
    }

    /**
     * Deletes the row with this _id and returns the provider's count, which is 0 when the row is
     * missing or the delete throws. The uuid is used only in the log lines.
     */
    public static int deleteSingleRecord(ContentResolver contentResolver, Long l, String str) {
        try {
            int delete = contentResolver.delete(FidoCredentialSummaryColumns.CONTENT_URI, "_id = ?", new String[]{String.valueOf(l)});
            if (delete > 0) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteSingleRecord --> success, uuid = " + str + ", deleted record id = " + l);
            } else {
                PasswordsUtils.logWarning("SYNC_PASSWORDS_FIDO", "deleteSingleRecord --> failed, uuid = " + str + ", record id = " + l + " not found");
            }
            return delete;
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "deleteSingleRecord --> error, uuid = " + str + ", record id = " + l, e);
            return 0;
        }
    }

    /**
     * Purges a synced record on the cloud, then deletes its local rows. A null record returns
     * false. An unsuccessful call returns false. Conflict type 2 stores the remote eTag and
     * returns false, so the next run retries with the current eTag. Any other conflict type is
     * logged and still deletes locally. A SyncException is logged and returns false.
     */
    public final boolean handleShouldPurgedRecord(FidoRecord fidoRecord) {
        if (fidoRecord == null) {
            return false;
        }
        try {
            // The stored eTag is sent as is; unlike the delete, restore and update paths, a value
            // of 0 or below is not replaced.
            ConflictRecord purgeCloudRecord = purgeCloudRecord(fidoRecord.serverId, fidoRecord.eTag);
            boolean success = purgeCloudRecord.success;
            String result = success + ", description = " + purgeCloudRecord.getDescription() + ", cloud record = " + purgeCloudRecord.local;
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleShouldPurgedRecordBySyncedStatus ---> purge interface operation done, result = " + result);
            if (!success) {
                return false;
            }
            // priority 1 is treated as no conflict.
            int i = purgeCloudRecord.priority;
            if (i != 1) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handleShouldPurgedRecordBySyncedStatus ---> purge sync conflict = ".concat(SyncStrings.conflictTypeName(i)));
                // Only the eTag is written back, so the row stays marked for purge and is picked
                // up again by the next pass.
                if (i == 2) {
                    fidoRecord.setETag(purgeCloudRecord.remote.eTag);
                    updateConflictEtag(fidoRecord);
                    return false;
                }
            }
            // Every local row with this uuid is removed once the cloud purge is accepted.
            return deleteRecordByUuid(fidoRecord.accountUuid);
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "handleShouldPurgedRecordBySyncedStatus ---> schedule expire local record err = ", e);
        }
        return false;
    }

    /**
     * Checks a row before upload and repairs or disposes of it. A missing uuid is replaced by a
     * random one, written by _id; if that write fails, the row is rejected. A row without a server
     * id is deleted locally. A row without fidoUniqueId is purged through
     * handlePurgedRecordBySyncedStatus. Only rows passing all checks return true.
     */
    public boolean checkFidoRecordValid(FidoRecord fidoRecord) {
        // A fresh uuid is needed because every later write to the row is keyed by accountUUID.
        if (TextUtils.isEmpty(fidoRecord.accountUuid)) {
            String uuid = UUID.randomUUID().toString();
            fidoRecord.setAccountUuid(uuid);
            ContentValues contentValues = new ContentValues();
            contentValues.put("accountUUID", uuid);
            int update = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "_id = ? ", new String[]{fidoRecord.recordId});
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateUniqueUUID --> update uuid = " + fidoRecord + " , rows = " + update);
            if (update <= 0) {
                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "update uuid error by sync = " + fidoRecord);
                return false;
            }
        }
        // Without a server id there is no cloud record to update, so the row is dropped locally.
        if (TextUtils.isEmpty(fidoRecord.serverId)) {
            deleteRecordByUuid(fidoRecord.accountUuid);
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "checkFidoRecordValid --> invalid (serverId empty)");
        } else if (TextUtils.isEmpty(fidoRecord.fidoUniqueId)) {
            handlePurgedRecordBySyncedStatus(fidoRecord);
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "checkFidoRecordValid --> invalid (fidoUniqueId empty), handled as purged");
        } else {
            return true;
        }
        PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "queryLocalDirtyRecords --> invalid record = " + fidoRecord);
        return false;
    }

    /**
     * Removes rows that failed too often. The selection is retryTimes above 10, that is 11 or
     * more, with a pending import (1) or export (2). Local-only rows are deleted; synced rows go
     * through the cloud delete and purge chain. Both retry methods call this at the end.
     */
    public void clearMaxRetryErrorRecords() {
        // The arguments are the threshold 10 and the two exchange statuses 2 and 1.
        String[] strArr = {String.valueOf(10), String.valueOf(2), String.valueOf(1)};
        try (Cursor cursor = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "retryTimes > ? AND (exchangeStatus = ? OR exchangeStatus = ?)", strArr, null)) {
            while (cursor != null && cursor.moveToNext()) {
                FidoRecord fromCursor = FidoRecord.fromCursor(cursor);
                // A row without a server id has nothing on the cloud, so the local delete is its
                // only cleanup.
                if (TextUtils.isEmpty(fromCursor.serverId)) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "clearMaxRetryErrorRecords --> delete only local max error record = " + deleteRecordByUuid(fromCursor.accountUuid) + " , uuid = " + fromCursor.accountUuid + " , credentialId = " + fromCursor.credentialId);
                } else {
                    handlePurgedRecordBySyncedStatus(fromCursor);
                }
            }
        }
    }

    /**
     * Creates a record in the space of authMethod.key and logs the outcome. The record id and
     * parent id are always logged as null.
     */
    public final ConflictRecord createCloudRecord(AuthMethod authMethod, String str, JSONObject jSONObject) throws SyncException {
        ConflictRecord createRecord = this.cloudClient.createRecord(authMethod.key, str, jSONObject);
        StringBuilder sb = new StringBuilder();
        sb.append("create interface --> type=");
        sb.append(authMethod);
        sb.append(", recordId=null, uniqueKey=");
        sb.append(str);
        sb.append(", parentId=null, errorCode=");
        sb.append(createRecord.errorCode);
        sb.append(", status=");
        // The logged status is derived from errorCode 0, independent of the success flag on the
        // result.
        sb.append(createRecord.errorCode == 0 ? "success" : "error");
        sb.append(", message=");
        sb.append(createRecord.resultMsg);
        sb.append(", conflictType=");
        sb.append(SyncStrings.conflictTypeName(createRecord.priority));
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", sb.toString());
        return createRecord;
    }

    /**
     * Creates the max-version record on the cloud with defaultUniqueId 0 and maxSpaceVersion j,
     * under the unique key "0". Only a successful, conflict-free result (priority 1) is accepted
     * and converted. Anything else throws IllegalStateException carrying the error code, conflict
     * name and description.
     */
    public MaxAppKeyRecord createNewMaxAppKeyRecordToPdc(long j) throws JSONException, SyncException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("defaultUniqueId", 0);
        jSONObject.put("maxSpaceVersion", j);
        ConflictRecord createCloudRecord = createCloudRecord(AuthMethod.MAX_SPACE_VERSION, String.valueOf(0), jSONObject);
        boolean z = createCloudRecord.success;
        int i = createCloudRecord.errorCode;
        int i2 = createCloudRecord.priority;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "createNewMaxAppKeyRecordToPDC ---> success = " + z + " , errCode = " + i + " , conflict type = " + SyncStrings.conflictTypeName(i2));
        // A successful call that reports a conflict is still rejected, because the returned record
        // may not hold j.
        if (z && i2 == 1) {
            return MaxAppKeyRecord.fromSyncRecord(createCloudRecord.local);
        }
        throw new IllegalStateException(StringUtils.buildErrorMessage(i, "create new max appKey error = ", " , ").append(SyncStrings.conflictTypeName(i2)).append(" , ").append(createCloudRecord.getDescription()).toString());
    }

    /**
     * Deletes every row with this uuid and returns whether any row went. An empty uuid returns
     * false without touching the table.
     */
    public final boolean deleteRecordByUuid(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean z = getContentResolver().delete(FidoCredentialSummaryColumns.CONTENT_URI, "accountUUID = ? ", new String[]{str}) > 0;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteRecordById --> uuid " + str + " , deleted = " + z);
        return z;
    }

    /**
     * Resolves local rows that share a credentialId. Rows are grouped by id, each group is sorted
     * with NullsOrderComparator, and the first row is kept as reference. A later row with no
     * server id, or the reference's server id, is deleted locally. A row with a different server
     * id is marked purged (3) and given a random credentialId, so it no longer collides and the
     * next upload's purge pass removes it from the cloud.
     */
    public final void deleteSameCredentialIdRecords() {
        HashMap hashMap = new HashMap();
        ContentResolver contentResolver = getContentResolver();
        boolean queried = true;
        // The subquery limits the result to credentialIds that occur more than once.
        try (Cursor cursor = contentResolver.query(FidoCredentialSummaryColumns.CONTENT_URI, null, "credentialId IN (SELECT credentialId FROM fido_credential_summary_record GROUP BY credentialId HAVING COUNT(*) > 1)", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                FidoRecord fromCursor = FidoRecord.fromCursor(cursor);
                String str2 = fromCursor.credentialId;
                // Rows with an empty credentialId are left out of all groups and stay untouched.
                if (!TextUtils.isEmpty(str2)) {
                    ((List) hashMap.computeIfAbsent(str2, new ResultMapper(2))).add(fromCursor);
                }
            }
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "query duplicate records error", e);
            queried = false;
        }
        // The sort runs only when the query finished without an exception.
        if (queried) {
            for (List list : (Collection<List>) hashMap.values()) {
                list.sort(new NullsOrderComparator(1));
            }
        }
        if (hashMap.isEmpty()) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteSameCredentialIdFidoRecordsIfNeed -->no duplicate CREDENTIAL_ID exist");
            return;
        }
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteSameCredentialIdFidoRecordsIfNeed --> group count = " + hashMap.size());
        // Example, after sorting: A(server s1), B(s1), C(no server), D(s2). A is kept, B and C are
        // deleted, and D is marked 3 with a new random credentialId.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String str3 = (String) entry.getKey();
            List list2 = (List) entry.getValue();
            if (list2.size() <= 1) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteSameCredentialIdFidoRecordsIfNeed --> error group continue = " + str3);
            } else {
                // The first row after sorting is the one kept in every group.
                FidoRecord fidoRecord = (FidoRecord) list2.get(0);
                for (int i = 1; i < list2.size(); i++) {
                    FidoRecord fidoRecord2 = (FidoRecord) list2.get(i);
                    String str4 = fidoRecord2.serverId;
                    // Same server id means the row duplicates the kept record's cloud entry, so a
                    // local delete is enough.
                    if (TextUtils.isEmpty(str4) || str4.equals(fidoRecord.serverId)) {
                        deleteRecordByUuid(fidoRecord2.accountUuid);
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteSameCredentialIdFidoRecordsIfNeed --> should deleted = " + str3);
                    } else {
                        // Only these two columns change, so the row keeps its server id and eTag
                        // for the purge call.
                        ContentValues contentValues = new ContentValues();
                        // localStatus 3 puts the row into the purge pass of uploadDirtyFidoRecords
                        // and into onReset.
                        contentValues.put("localStatus", Integer.valueOf(3));
                        contentValues.put("credentialId", UUID.randomUUID().toString());
                        boolean z = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", new String[]{fidoRecord2.accountUuid}) > 0;
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateRecordByUUID update fido to local db = " + z + " , " + contentValues);
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "deleteSameCredentialIdFidoRecordsIfNeed --> marked duplicate record as purge status = " + z + " , " + str3);
                    }
                }
            }
        }
    }

    /**
     * Finds every accountUUID that occurs on more than one row and reduces each to its newest row
     * through deleteDuplicateRecordsForUuid. The download path runs it before the credentialId
     * pass, so uuid lookups see at most one row. Any error is logged and ends the method.
     */
    public final void deleteSameUuidRecords() {
        final String TAG = "SYNC_PASSWORDS_FIDO";
        final String FIDO_UUID = "accountUUID";

        ContentResolver contentResolver = getContentResolver();
        HashSet<String> hashSet = new HashSet<>();
        String[] projection = new String[]{FIDO_UUID};

        // Only the uuid column is read; the subquery keeps uuids that appear more than once.
        try (Cursor cursor = contentResolver.query(FidoCredentialSummaryColumns.CONTENT_URI, projection, "accountUUID IN (SELECT accountUUID FROM fido_credential_summary_record GROUP BY accountUUID HAVING COUNT(*) > 1)", null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                PasswordsUtils.logDebug(TAG, "deleteSameUUIDFidoRecords --> no duplicate ACCOUNT_UUID exist");
                return;
            }
            int columnIndex = cursor.getColumnIndex(FIDO_UUID);
            // -1 means the projection column is missing from the cursor, so no uuid can be read.
            if (columnIndex == -1) {
                PasswordsUtils.logError(TAG, "deleteSameUUIDFidoRecords --> ACCOUNT_UUID column not exist");
                return;
            }
            do {
                String string = cursor.getString(columnIndex);
                if (!TextUtils.isEmpty(string)) {
                    hashSet.add(string);
                }
            } while (cursor.moveToNext());

            int i = 0;
            // The set holds each duplicated uuid once, even though the cursor returns one line per
            // duplicate row.
            for (String uuid : hashSet) {
                i += deleteDuplicateRecordsForUuid(contentResolver, uuid);
            }
            PasswordsUtils.logDebug(TAG, "deleteSameUUIDFidoRecords --> completed, duplicate UUID count = " + hashSet.size() + ", total deleted records = " + i);
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(TAG, "deleteSameUUIDFidoRecords --> error", e);
        }
    }

    /**
     * Creates the record on the cloud with a null unique key. When the cloud accepts it, the
     * returned record is written locally through updateLocalAfterCreate. A result that is not
     * successful leaves the table unchanged, and the conflict type is not examined. A
     * SyncException is logged.
     */
    public final void executeCreateOperation(FidoRecord fidoRecord) {
        try {
            JSONObject localFidoJson2Record = fidoRecord.toSyncJson();
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "executeCreateOperation --> local content json to server = " + localFidoJson2Record);
            ConflictRecord createCloudRecord = createCloudRecord(AuthMethod.FIDO, null, localFidoJson2Record);
            // Only success is checked here; a successful create is always written back, whatever
            // its conflict type.
            if (createCloudRecord.success) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "executeCreateOperation --> sync result record = " + createCloudRecord.local);
                updateLocalAfterCreate(createCloudRecord);
            }
        } catch (SyncException error) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "executeCreateOperation --> update operation error = ", error);
        }
    }

    /**
     * Deletes the record on the cloud. An eTag of 0 or below is sent as 1000. An unsuccessful call
     * returns false. Conflict type 2 stores the remote eTag and returns false. Any other outcome
     * writes the cloud result to the local row and returns whether that write changed a row.
     */
    public final boolean executeDeleteOperation(FidoRecord fidoRecord) {
        try {
            long j = fidoRecord.eTag;
            // Example: a row that has eTag 0 sends 1000; one with eTag 7 sends 7.
            if (j <= 0) {
                j = 1000;
            }
            ConflictRecord deleteRecord = this.cloudClient.deleteRecord("fido", fidoRecord.serverId, j);
            boolean success = deleteRecord.success;
            String result = success + ", description = " + deleteRecord.getDescription() + ", cloud record = " + deleteRecord.local;
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "executeDeleteOperation ---> delete interface operation done, result = " + result);
            if (!success) {
                return false;
            }
            int i = deleteRecord.priority;
            // priority 1 is treated as no conflict; other values apart from 2 are logged and still
            // written back.
            if (i != 1) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "executeDeleteOperation --> delete sync conflict = ".concat(SyncStrings.conflictTypeName(i)));
                if (i == 2) {
                    fidoRecord.setETag(deleteRecord.remote.eTag);
                    updateConflictEtag(fidoRecord);
                    return false;
                }
            }
            // A purged mark (3) is kept so the purge pass still finds the row; every other status
            // becomes 2.
            int localStatus = (int) fidoRecord.localStatus;
            fidoRecord.setLocalStatus(localStatus == 3 ? localStatus : 2L);
            return updateLocalAfterDelete(deleteRecord, fidoRecord);
        } catch (SyncException error1) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "executeDeleteOperation ---> schedule expire local record err = ", error1);
        }
        return false;
    }

    /**
     * Restores a cloud-deleted record, using the same eTag fallback and conflict rules as
     * executeDeleteOperation. On success it writes the cloud id, eTag and status to the row along
     * with the localStatus the caller set.
     */
    public final boolean executeRestoreOperation(FidoRecord fidoRecord) {
        try {
            long j = fidoRecord.eTag;
            if (j <= 0) {
                j = 1000;
            }
            // An eTag of 0 or below is sent as 1000.
            ConflictRecord restoreCloudRecord = restoreCloudRecord(fidoRecord.serverId, j);
            if (!restoreCloudRecord.success) {
                return false;
            }
            int i = restoreCloudRecord.priority;
            if (i != 1) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "executeRestoreOperation --> sync conflict = ".concat(SyncStrings.conflictTypeName(i)));
                if (i == 2) {
                    fidoRecord.setETag(restoreCloudRecord.remote.eTag);
                    updateConflictEtag(fidoRecord);
                    return false;
                }
            }
            // The caller's localStatus, 1 on every shown path, is what the restore writes.
            return updateLocalAfterRestore(restoreCloudRecord, fidoRecord);
        } catch (SyncException error1) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "executeUpdateOperation --> update operation error = ", error1);
        }
        return false;
    }

    /**
     * Uploads the record's sync JSON as an update of its server id. An eTag of 0 or below is sent
     * as 1000. An unsuccessful call returns false. Conflict type 2 stores the remote eTag and
     * returns false. Otherwise the whole cloud record is written locally, keeping the caller's
     * localStatus and clearing the exchange status and retry count.
     */
    public boolean executeUpdateOperation(FidoRecord fidoRecord) {
        try {
            JSONObject localFidoJson2Record = fidoRecord.toSyncJson();
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "executeUpdateOperation --> execute update interface , upload json = " + localFidoJson2Record);
            long eTag = fidoRecord.eTag;
            // The unique key is null for FIDO records.
            ConflictRecord updateCloudRecord = updateCloudRecord(AuthMethod.FIDO, fidoRecord.serverId, null, localFidoJson2Record, eTag <= 0 ? 1000L : eTag);
            if (!updateCloudRecord.success) {
                return false;
            }
            int i = updateCloudRecord.priority;
            if (i != 1) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "executeUpdateOperation --> sync conflict = ".concat(SyncStrings.conflictTypeName(i)));
                if (i == 2) {
                    fidoRecord.setETag(updateCloudRecord.remote.eTag);
                    updateConflictEtag(fidoRecord);
                    return false;
                }
            }
            // The caller's record supplies only localStatus; every other column comes from the
            // cloud's answer.
            return updateLocalAfterUpdate(updateCloudRecord, fidoRecord);
        } catch (SyncException error) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "executeUpdateOperation --> update operation error = ", error);
        }
        return false;
    }

    /**
     * Pages through cloud changes starting from the given token. The children of successful pages
     * are split into "fido" items and "maxSpaceVersion" items; other types are dropped. If no
     * max-version item arrived, it is read through the range query. Returns the two lists and the
     * last token. Sync or JSON errors become HttpStatusException 1001, and an unsuccessful last
     * page becomes 1002; sneakyThrow lets both escape unchecked.
     */
    public final KeyBagRequest fetchCloudRecords(String str) {
        String str3 = str;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        boolean z2;
        String str6;
        String errorTypeName;
        String des;
        try {
            while (true) {
                ContentRecord downloadChanges = cloudClient.downloadChanges(str3);
                boolean z = downloadChanges.hidden;
                int i = downloadChanges.errorCode;
                String str5 = downloadChanges.resultMsg;
                z2 = downloadChanges.success;
                ArrayList arrayList3 = downloadChanges.children;
                int size = arrayList3 == null ? 0 : arrayList3.size();
                str6 = (String) downloadChanges.content;
                errorTypeName = SyncStrings.errorTypeName(downloadChanges.errorType);
                des = downloadChanges.getDescription();
                if (z2) {
                    for (int i2 = 0; i2 < size; i2++) {
                        SyncItem syncItem = (SyncItem) downloadChanges.children.get(i2);
                        // Item type decides the list; items of other types fall out silently.
                        if (syncItem.type.equals("fido")) {
                            arrayList.add(syncItem);
                        } else if (syncItem.type.equals("maxSpaceVersion")) {
                            arrayList2.add(syncItem);
                        }
                    }
                }
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToLocal --->  fetch records from server , recordType=" + AuthMethod.FIDO + " , isSuccess=" + z2 + " , recordCount=" + size + " , resultMsg=" + str5 + " , errorCode=" + i + " , syncToken=" + str6 + " , hasMore=" + z + " , errType=" + errorTypeName + " , des=" + des);
                // The hidden flag marks a page that is not the last.
                if (!z) {
                    // A download that returns no max-version item still yields one, so the result
                    // always carries the cloud's max AppKey record.
                    if (arrayList2.isEmpty()) {
                        arrayList2.add(queryPdcMaxAppKeyRecord().syncRecord);
                    }
                    break;
                }
                // The token from this page's content starts the next request.
                str3 = str6;
            }
        } catch (SyncException | JSONException e) {
            // Any SyncException or JSONException from a page, or from the range query, ends the
            // whole download.
            throw sneakyThrow(new HttpStatusException(1001, e));
        }
        // z2 holds the last page's success, so earlier failed pages do not raise this error.
        if (!z2) {
            throw sneakyThrow(new HttpStatusException(1002, StringUtils.concatParts("fetch fido cloud record error = ", errorTypeName, " des = ", des)));
        }
        return new KeyBagRequest(arrayList, arrayList2, str6);
    }

    /**
     * Fetches one record by server id and converts it. Returns null when the call fails or throws,
     * and returns whatever the conversion gives on success.
     */
    public FidoRecord getCloudRecordByServerId(String str) {
        try {
            SingleRecord fetchRecord = cloudClient.fetchRecord(str);
            boolean z = fetchRecord.success;
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "get record by server id interface -->   serverId=" + str + "  errorCode=" + fetchRecord.errorCode + "  resultMsg=" + fetchRecord.resultMsg + "  success=" + z);
            if (z) {
                return FidoRecord.fromCloudRecord(fetchRecord.item);
            }
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "getCloudRecordByServerId --> error = ", e);
        }
        return null;
    }

    /**
     * Returns all rows whose credentialId is in the list. An empty list returns an empty result
     * without a query. Errors are logged and return the rows read so far.
     */
    public final ArrayList<FidoRecord> queryLocalRecordsByCredentialIds(ArrayList<String> arrayList) {
        ArrayList<FidoRecord> arrayList2 = new ArrayList<>();
        if (arrayList.isEmpty()) {
            return arrayList2;
        }
        ContentResolver contentResolver = getContentResolver();
        StringBuilder sb = new StringBuilder();
        sb.append("credentialId IN (");
        // One placeholder per id, comma-separated: three ids build "credentialId IN (?,?,?)".
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append("?");
            if (i < arrayList.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        // The ids are bound as arguments in list order, matching the placeholders one for one.
        String[] strArr = (String[]) arrayList.toArray(new String[0]);
        try (Cursor query = contentResolver.query(FidoCredentialSummaryColumns.CONTENT_URI, null, sb.toString(), strArr, null)) {
            while (query != null && query.moveToNext()) {
                arrayList2.add(FidoRecord.fromCursor(query));
            }
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "Error querying fido records by credentialIds", e);
        }
        return arrayList2;
    }

    /**
     * Returns the first row with the record's credentialId whose status column is NULL, or null.
     * An empty credentialId returns null without a query.
     */
    public final FidoRecord queryLocalRecordByCredentialId(FidoRecord fidoRecord) {
        if (TextUtils.isEmpty(fidoRecord.credentialId)) {
            return null;
        }
        String[] strArr = {fidoRecord.credentialId};
        // Rows that already hold a cloud status do not match, so synced rows are never chosen
        // here.
        try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "credentialId = ? AND status IS NULL", strArr, null)) {
            if (query != null && query.moveToNext()) {
                return FidoRecord.fromCursor(query);
            }
        }
        return null;
    }

    /**
     * Sends the record's sync JSON as an update of its server id. An eTag of 0 or below is sent as
     * 1000. A SyncException returns null, which retryUploadToServer treats as no result.
     */
    public final ConflictRecord getCreateOperationResult(FidoRecord fidoRecord) {
        try {
            long j = fidoRecord.eTag;
            long j2 = j <= 0 ? 1000 : j;
            return updateCloudRecord(AuthMethod.FIDO, fidoRecord.serverId, null, fidoRecord.toSyncJson(), j2);
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "getCreateOperationResult error = ", e);
            return null;
        }
    }

    /**
     * Retries TA imports that failed (exchangeStatus 1). Each row is refetched from the cloud by
     * server id; rows without a server id, or whose record is now PURGED, are deleted. The
     * record's AppKey version is imported into the TA and verified, and its origin is imported.
     * The row is then rewritten with new exchange, local and retry values. A version mismatch or
     * TA error stops the loop. clearMaxRetryErrorRecords runs afterwards whether or not such an
     * error was caught.
     */
    public final void retryDownloadToLocal(Account account, FidoCredentialProxy proxy) {
        String[] whereArgs = {String.valueOf(1)};
        try (Cursor cursor = getContentResolver().query(
                FidoCredentialSummaryColumns.CONTENT_URI,
                null,
                "exchangeStatus = ? ",
                whereArgs,
                null
        )) {
            while (cursor != null && cursor.moveToNext()) {
                FidoRecord fromCursor = FidoRecord.fromCursor(cursor);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "startRetryDownloadToLocal --> should download record = " + fromCursor);
                // Without a server id the record cannot be fetched again, so the row is dropped.
                if (TextUtils.isEmpty(fromCursor.serverId)) {
                    deleteRecordByUuid(fromCursor.accountUuid);
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "startRetryDownloadToLocal --> local error record server is null = " + fromCursor);
                    continue;
                }
                FidoRecord record = getCloudRecordByServerId(fromCursor.serverId);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "get record by server id result = " + record);
                // A failed fetch leaves the row untouched, so it is retried on the next run.
                if (record == null) {
                    continue;
                }
                // A purged cloud record has nothing left to import, so its local row is removed.
                if (record.cloudStatus.equals("PURGED")) {
                    deleteRecordByUuid(fromCursor.accountUuid);
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "startRetryDownloadToLocal --> record is purged = " + record);
                    continue;
                }
                // Each record is imported under its own AppKey version, so the TA key may switch
                // from row to row.
                long spaceVersion = record.accountVersion;

                KeyRotationManager.importAppKeyToTa(PasswordsApp.instance, spaceVersion);
                // The mismatch throws 1623, which the catch below turns into the end of the loop.
                if (KeyRotationManager.getCurTaAppKeyVersion(account) != spaceVersion) {
                    throw new FidoAuthException(1623, null, "importer version is inconsistent with ta version!");
                }

                boolean result = proxy.importCredentials(Collections.singletonList(record.origin));

                record.setExchangeStatus(result ? 0L : 1L);
                // Status rule as in handleImportOperation: NORMAL gives -1; otherwise the local 3
                // is kept and anything else becomes 2.
                record.setLocalStatus(record.cloudStatus.equals("NORMAL") ? -1L : fromCursor.localStatus == 3L ? 3L : 2L);
                // Example: a row at retryTimes 10 that fails again becomes 11, and
                // clearMaxRetryErrorRecords removes it at the end of this same call.
                record.setRetryTimes(result ? 0L : fromCursor.retryTimes + 1L);

                ContentValues contentValues = record.toContentValues();
                // The row is matched by server id ("id = ?"), not by uuid, because the values come
                // from the cloud record.
                boolean success = getContentResolver().update(
                        FidoCredentialSummaryColumns.CONTENT_URI,
                        contentValues,
                        "id = ? ",
                        new String[]{record.serverId}
                ) > 0;

                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_FIDO",
                        "startRetryDownloadToLocal --> sync done, update local db success = " + success +
                                " content values = " + FidoRecord.describeValues(contentValues)
                );
            }
        } catch (FidoAuthException | InterruptedException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "startRetryDownloadToLocal --> error = ", e);
        }

        clearMaxRetryErrorRecords();
    }

    /**
     * 重试上传操作
     */
    public final void retryUploadToServer(Account account, FidoCredentialProxy fidoCredentialProxy, long j) throws FidoAuthException {
        // Retries failed TA exports (exchangeStatus 2) against the cloud. Rows deleted or purged
        // locally that lack a server id are removed. Each remaining row is exported again, and the
        // cloud call is chosen from its local and cloud status. On an accepted result the cloud's
        // answer and the local fields are written back. checkAppKeyVersion and export exceptions
        // propagate and skip the final cleanup.
        final String TAG = "SYNC_PASSWORDS_FIDO";
        PasswordsUtils.logDebug(TAG, "start --> startRetryUploadToServer");
        // The argument "2" selects the rows that markExportErrorStatus flagged.
        final String[] whereArgs = new String[]{String.valueOf(2)};
        ArrayList arrayList = new ArrayList();
        try (Cursor cursor = getContentResolver().query(
                FidoCredentialSummaryColumns.CONTENT_URI,
                null,
                "exchangeStatus = ?",
                whereArgs,
                null
        )) {
            while (cursor != null && cursor.moveToNext()) {
                FidoRecord fidoRecord = FidoRecord.fromCursor(cursor);
                // Example: localStatus 2 without a server id is deleted here, while localStatus 2
                // with a server id stays in the list.
                if ((fidoRecord.localStatus == 2 || fidoRecord.localStatus == 3) && TextUtils.isEmpty(fidoRecord.serverId)) {
                    deleteRecordByUuid(fidoRecord.accountUuid);
                    PasswordsUtils.logError(TAG,
                            "startRetryUploadToServer ---> invalid local and cloud status , clear all " + fidoRecord
                    );
                } else {
                    arrayList.add(fidoRecord);
                }
            }
        }

        PasswordsUtils.logDebug(TAG, "startRetryUploadToServer , size = " + arrayList.size());

        for (int i = 0; i < arrayList.size(); i++) {
            FidoRecord fidoRecord = (FidoRecord) arrayList.get(i);
            // Each row is checked against the TA version before its export.
            checkAppKeyVersion(account, j);

            // Raising the retry count keeps the counter growing until clearMaxRetryErrorRecords
            // removes the row.
            boolean isExportSuccess = parseTaJsonAndUpdateRecord(j,
                    fidoCredentialProxy,
                    fidoRecord,
                    fidoRecord.retryTimes + 1
            );

            if (!isExportSuccess) {
                PasswordsUtils.logError(TAG, "startRetryUploadToServer --> export ta and parse error , skip!");
            } else {
                // Captured before the restore branch can change the record's status.
                final int localStatus = (int) fidoRecord.localStatus;
                final String cloudStatus = fidoRecord.cloudStatus;
                // -1 is written back after any successful create, update or restore; only the
                // delete branch changes it.
                int newLocalStatus = -1;
                PasswordsUtils.logDebug(TAG,
                        "start retry operation to server < index = " + i +
                                " > , local/cloud status = " +
                                (localStatus != -1 ? (localStatus != 0 ?
                                        (localStatus != 1 ? (localStatus != 2 ?
                                                (localStatus != 3 ? "Unknown" : "Purged") :
                                                "Deleted") : "Modified") : "New") :
                                        "Old") + "/" + cloudStatus +
                                " , record = " + fidoRecord
                );

                ConflictRecord updateOperationResult = null;
                // Old, new and modified rows are sent up as content: created when the row has no
                // cloud status, updated when NORMAL, restored then updated when DELETED; any other
                // cloud status makes no call.
                if (localStatus == -1 || localStatus == 0 || localStatus == 1) {
                    // An empty cloud status means the record has never reached the cloud.
                    if (TextUtils.isEmpty(cloudStatus)) {
                        try {
                            updateOperationResult = createCloudRecord(
                                    AuthMethod.FIDO,
                                    null,
                                    fidoRecord.toSyncJson()
                            );
                        } catch (SyncException error) {
                            PasswordsUtils.logErrorWithThrowable(TAG, "getCreateOperationResult error = ", error);
                            updateOperationResult = null;
                        }
                    } else if ("NORMAL".equals(cloudStatus)) {
                        // Despite its name, getCreateOperationResult performs an update, which is
                        // what a cloud-NORMAL record needs.
                        updateOperationResult = getCreateOperationResult(fidoRecord);
                    } else if ("DELETED".equals(cloudStatus)) {
                        // restore first and then update
                        fidoRecord.setLocalStatus(1L);
                        // If the restore fails, the result stays null and nothing is written back.
                        if (executeRestoreOperation(fidoRecord)) {
                            // The reloaded row carries the eTag written by the restore, and the
                            // update below needs it.
                            fidoRecord = queryLocalRecordByUuid(fidoRecord.accountUuid);
                            if (fidoRecord == null || !parseTaJsonAndUpdateRecord(j,
                                    fidoCredentialProxy,
                                    fidoRecord,
                                    fidoRecord.retryTimes + 1
                            )) {
                                PasswordsUtils.logError(TAG,
                                        "startRetryUploadToServer --> restore first and then update : " +
                                                "export ta and parse error , continue!"
                                );
                                continue;
                            }
                            updateOperationResult = getCreateOperationResult(fidoRecord);
                        }
                    }
                } else if (localStatus == 2) {
                    // A locally deleted row pushes its exported content first and then deletes on
                    // the cloud; a row whose cloud status is not NORMAL makes no call.
                    if ("NORMAL".equals(cloudStatus) && executeUpdateOperation(fidoRecord)) {
                        fidoRecord = queryLocalRecordByUuid(fidoRecord.accountUuid);
                        if (fidoRecord != null) {
                            try {
                                // The reloaded eTag is used, with 1000 when it is 0 or below.
                                long eTag = fidoRecord.eTag > 0 ? fidoRecord.eTag : 1000L;
                                updateOperationResult = this.cloudClient.deleteRecord("fido", fidoRecord.serverId, eTag);
                            } catch (SyncException error2) {
                                PasswordsUtils.logErrorWithThrowable(TAG, "getDeletedOperationResult error = ", error2);
                                updateOperationResult = null;
                            }
                        }
                    }
                    // Set for every localStatus 2 row, but it matters only when the delete above
                    // produced a result.
                    newLocalStatus = 2;
                } else {
                    // localStatus 3 and any unlisted value reach this branch; no cloud call is
                    // made and the row keeps its error mark.
                    PasswordsUtils.logError(TAG,
                            "startRetryUploadToServer --> operation unknown = " +
                                    localStatus + " " + cloudStatus
                    );
                }

                PasswordsUtils.logDebug(TAG,
                        "startRetryUploadToServer ---> interface operation done, result = " +
                                (updateOperationResult != null ?
                                        updateOperationResult.success +
                                                ", description = " + updateOperationResult.getDescription() +
                                                ", cloud record = " + updateOperationResult.local :
                                        "null")
                );

                // A null result or an unsuccessful one leaves the row unchanged, with
                // exchangeStatus still 2.
                if (updateOperationResult != null && updateOperationResult.success) {
                    int conflictType = updateOperationResult.priority;
                    if (conflictType != 1) {
                        PasswordsUtils.logDebug(TAG,
                                "startRetryUploadToServer --> sync conflict = ".concat(SyncStrings.conflictTypeName(conflictType))
                        );
                        // The remote eTag is stored and the row keeps exchangeStatus 2, so the
                        // next retry sends the current eTag.
                        if (conflictType == 2) {
                            fidoRecord.setETag(updateOperationResult.remote.eTag);
                            updateConflictEtag(fidoRecord);
                            continue;
                        }
                    }

                    // A successful retry resets the retry count and clears the exchange error.
                    fidoRecord.setLocalStatus(newLocalStatus);
                    fidoRecord.setRetryTimes(0L);
                    fidoRecord.setExchangeStatus(0);

                    int rows = 0;
                    ContentValues contentValues = null;
                    SyncItem cloudItem = updateOperationResult.local;
                    // If the cloud answer cannot be converted, no row is written and the log shows
                    // null values.
                    FidoRecord cloudRecord = FidoRecord.fromCloudRecord(cloudItem);
                    if (cloudRecord != null) {
                        contentValues = cloudRecord.toContentValues();
                        // These puts replace what the cloud record produced, so the version and
                        // the three local fields come from this run.
                        contentValues.put("spaceVersion", Long.valueOf(fidoRecord.accountVersion));
                        contentValues.put("localStatus", Long.valueOf(fidoRecord.localStatus));
                        contentValues.put("retryTimes", Long.valueOf(fidoRecord.retryTimes));
                        contentValues.put("exchangeStatus", Long.valueOf(fidoRecord.exchangeStatus));
                        // The row is matched by uuid, since a newly created record may have had no
                        // server id before.
                        rows = getContentResolver().update(
                                FidoCredentialSummaryColumns.CONTENT_URI,
                                contentValues,
                                "accountUUID = ? ",
                                new String[]{fidoRecord.accountUuid}
                        );
                    }

                    PasswordsUtils.logDebug(TAG,
                            "updateCloudInfoToLocalDB --> sync to server done, update local db success = " +
                                    (rows > 0 ? "true" : "false") +
                                    " content values = " + FidoRecord.describeValues(contentValues) +
                                    ", resultJson:" + cloudItem.content
                    );
                }
            }
        }

        // Runs only if the loop ends without an exception.
        clearMaxRetryErrorRecords();
    }

    /**
     * Writes a newly created cloud record to the local table as synced: localStatus -1,
     * exchangeStatus 0, retryTimes 0. It updates by uuid when a row exists and inserts otherwise.
     * Returns whether a row changed or was added; an unconvertible cloud record returns false.
     */
    public final boolean updateLocalAfterCreate(ConflictRecord conflictRecord) {
        boolean insert;
        FidoRecord fromCloudRecord = FidoRecord.fromCloudRecord(conflictRecord.local);
        if (fromCloudRecord == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "updateCloudInfoToLocalByUpdateOperation --> record null");
            return false;
        }
        // The cloud now matches this row, so it is marked old.
        fromCloudRecord.setLocalStatus(-1L);
        fromCloudRecord.setExchangeStatus(0);
        fromCloudRecord.setRetryTimes(0L);
        ContentValues contentValues = fromCloudRecord.toContentValues();
        // The uuid comes from the cloud record, so the local row is found by the id that was
        // uploaded.
        if (hasLocalRecord(fromCloudRecord.accountUuid)) {
            insert = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", new String[]{fromCloudRecord.accountUuid}) > 0;
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateCloudInfoToLocalByCreateOperation --> update fido local result = " + insert);
        } else {
            insert = getContentResolver().insert(FidoCredentialSummaryColumns.CONTENT_URI, contentValues) != null;
        }
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateCloudInfoToLocalByCreateOperation --> insert local db success = " + insert + " content values = " + FidoRecord.describeValues(contentValues));
        return insert;
    }

    /**
     * After a cloud delete, writes only the cloud's eTag, id and status, the record's localStatus
     * and the current time to the row. All other columns keep their values. Returns whether any
     * row changed.
     */
    public boolean updateLocalAfterDelete(ConflictRecord conflictRecord, FidoRecord fidoRecord) {
        String[] strArr = {fidoRecord.accountUuid};
        ContentValues contentValues = new ContentValues();
        // The new eTag comes from the cloud's answer, so the next call on this record is not
        // rejected for a stale eTag.
        contentValues.put("eTag", Long.valueOf(conflictRecord.local.eTag));
        contentValues.put("id", conflictRecord.local.id);
        contentValues.put("status", conflictRecord.local.status.name());
        contentValues.put("localStatus", Long.valueOf(fidoRecord.localStatus));
        contentValues.put("lastUsedTime", Long.valueOf(System.currentTimeMillis()));
        int update = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", strArr);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateCloudInfoToLocalByDeleteOperation --> sync to server done, update local db success = " + (update > 0) + " content values = " + FidoRecord.describeValues(contentValues) + ", resultJson:" + conflictRecord.local.content);
        return update > 0;
    }

    /**
     * Same write as after a delete, applied after a restore: cloud eTag, id and status, the
     * caller's localStatus, and the current time.
     */
    public boolean updateLocalAfterRestore(ConflictRecord conflictRecord, FidoRecord fidoRecord) {
        String[] strArr = {fidoRecord.accountUuid};
        ContentValues contentValues = new ContentValues();
        contentValues.put("eTag", Long.valueOf(conflictRecord.local.eTag));
        contentValues.put("id", conflictRecord.local.id);
        contentValues.put("status", conflictRecord.local.status.name());
        contentValues.put("localStatus", Long.valueOf(fidoRecord.localStatus));
        contentValues.put("lastUsedTime", Long.valueOf(System.currentTimeMillis()));
        int update = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", strArr);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateCloudInfoToLocalByRestoreOperation --> sync to server done, update local db success = " + (update > 0) + " content values = " + FidoRecord.describeValues(contentValues) + ", resultJson:" + conflictRecord.local.content);
        return update > 0;
    }

    /**
     * Writes the full cloud record after an update. It keeps the caller's localStatus and sets
     * exchangeStatus 0 and retryTimes 0. Returns false when the cloud record cannot be converted
     * or no row matches the uuid.
     */
    public final boolean updateLocalAfterUpdate(ConflictRecord conflictRecord, FidoRecord fidoRecord) {
        FidoRecord fromCloudRecord = FidoRecord.fromCloudRecord(conflictRecord.local);
        if (fromCloudRecord == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "updateCloudInfoToLocalByUpdateOperation --> record null");
            return false;
        }
        // localStatus comes from the local record, because the cloud record's conversion carries
        // none of the row's local state.
        fromCloudRecord.setLocalStatus(fidoRecord.localStatus);
        fromCloudRecord.setExchangeStatus(0);
        fromCloudRecord.setRetryTimes(0L);
        String[] strArr = {fidoRecord.accountUuid};
        ContentValues contentValues = fromCloudRecord.toContentValues();
        int update = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", strArr);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateCloudInfoToLocalByUpdateOperation --> sync to server done, update local db success = " + (update > 0) + " content values = " + FidoRecord.describeValues(contentValues));
        return update > 0;
    }

    /**
     * Writes only the eTag to the rows with this uuid, so the next attempt sends the server's
     * current eTag while the row keeps its pending state.
     */
    public final void updateConflictEtag(FidoRecord fidoRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("eTag", Long.valueOf(fidoRecord.eTag));
        boolean z = getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI, contentValues, "accountUUID = ? ", new String[]{fidoRecord.accountUuid}) > 0;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateConflictEtagToLocalDB --> update conflict ETag" + fidoRecord.eTag + " , " + z);
    }

    /**
     * Updates the cloud max-version record (id str, eTag j) to version j2 under unique key "0".
     * Like the create, it accepts only success with priority 1 and throws IllegalStateException
     * otherwise; this message carries no description.
     */
    public final MaxAppKeyRecord updateNewMaxAppKeyRecordToPdc(String str, long j, long j2) throws JSONException, SyncException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("defaultUniqueId", 0);
        jSONObject.put("maxSpaceVersion", j2);
        // The record's own eTag is passed through without the 1000 fallback used for FIDO records.
        ConflictRecord updateCloudRecord = updateCloudRecord(AuthMethod.MAX_SPACE_VERSION, str, String.valueOf(0), jSONObject, j);
        boolean z = updateCloudRecord.success;
        int i = updateCloudRecord.errorCode;
        int i2 = updateCloudRecord.priority;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateNewMaxAppKeyRecordToPDC ---> success = " + z + " , errCode = " + i + " , conflict type = " + SyncStrings.conflictTypeName(i2));
        // A conflict leaves the cloud value unknown, so it is rejected instead of being stored
        // locally.
        if (z && i2 == 1) {
            return MaxAppKeyRecord.fromSyncRecord(updateCloudRecord.local);
        }
        throw new IllegalStateException(StringUtils.buildErrorMessage(i, "update new max appKey error = ", " , ").append(SyncStrings.conflictTypeName(i2)).toString());
    }

    /**
     * Makes the cloud and local max AppKey version equal j. An empty cloud result creates the
     * record, a matching record is reused, and a different one is updated to j; the result is then
     * stored locally. Returns false if the range query failed or any step threw.
     */
    public final boolean updatePdcAndLocalMaxAppKeyVersion(Account account, long j) {
        try {
            SyncResultInfo queryPdcMaxAppKeyRecord = queryPdcMaxAppKeyRecord();
            if (queryPdcMaxAppKeyRecord.isSuccess) {
                ArrayList arrayList = queryPdcMaxAppKeyRecord.cloudRecords;
                MaxAppKeyRecord maxAppKeyRecord;
                // No cloud record yet, so one is created with version j.
                if (arrayList.isEmpty()) {
                    maxAppKeyRecord = createNewMaxAppKeyRecordToPdc(j);
                } else {
                    SyncItem cloudItem = (SyncItem) arrayList.get(0);
                    // A missing field reads as -100 and counts as a mismatch, leading to an
                    // update.
                    if (cloudItem.content.optLong("maxSpaceVersion", -100L) == j) {
                        maxAppKeyRecord = MaxAppKeyRecord.fromSyncRecord(cloudItem);
                    } else {
                        maxAppKeyRecord = updateNewMaxAppKeyRecordToPdc(cloudItem.id, cloudItem.eTag, j);
                    }
                }

                // The local row is written only after the cloud holds version j.
                boolean insertMaxAppKeyRecord = insertMaxAppKeyRecord(account, maxAppKeyRecord);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updatePDCAndLocalMaxAppKeyVersion ---> operation pdc result = " + maxAppKeyRecord + " , operate local = " + insertMaxAppKeyRecord);
                return insertMaxAppKeyRecord;
            }
        }
        catch (JSONException | SyncException | IllegalStateException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "updatePDCAndLocalMaxAppKeyVersion ---> error = ", e);
        }
        return false;
    }

    /**
     * Stores refresh status 1 only when every imported record and every synced, non-purged local
     * row is at cloud version j; otherwise it stores 0. A j of 0 or below returns without storing
     * anything. Example: j = 4 with imported versions 4, 4 and local rows 4, 4, 3 stores 0.
     */
    public final void updateRefreshStatus(Account account, ArrayList<FidoRecord> arrayList, long j) {
        // A non-positive cloud version cannot be compared, so the stored status is left unchanged.
        if (j <= 0) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "updateRefreshStatusIfNeed --> cloud version is invalid = " + j);
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        for (FidoRecord next : arrayList) {
            // Any imported record at another version settles the status at 0 without reading the
            // table.
            if (next.accountVersion != j) {
                arrayList2.add(next);
            }
        }
        int refreshStatus = 0;
        if (!arrayList2.isEmpty()) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateRefreshStatusIfNeed --> unRefresh cloud fido record = " + arrayList2);
        } else {
            String[] strArr = {String.valueOf(3)};
            ArrayList arrayList3 = new ArrayList();
            // Purged rows (3) and rows without a server id are left out of the check.
            try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "id IS NOT NULL AND localStatus != ?", strArr, null)) {
                while (query != null && query.moveToNext()) {
                    FidoRecord fromCursor = FidoRecord.fromCursor(query);
                    if (fromCursor.accountVersion != j) {
                        arrayList3.add(fromCursor);
                    }
                }
            }
            if (!arrayList3.isEmpty()) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", String.format("updateRefreshStatusIfNeed --> local has unRefresh fido , cloud version = %s , all record = %s ", Long.valueOf(j), arrayList3));
            } else {
                // Reached only when both checks found no record on another version.
                refreshStatus = 1;
            }
        }
        // The status is written through KeyRotationManager for the account name, and the write's
        // result is logged.
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "updateRefreshStatusIfNeed --> check status refresh done , status = " + (refreshStatus == 0 ? "unRefresh" : "refresh all") + " , update local success = " + KeyRotationManager.insertRefreshStatus(refreshStatus, PasswordsApp.instance, account.name) + " ");
    }

    /**
     * Brings the local and TA max AppKey version in line with the cloud. -101 from the range query
     * returns false, -100 means the cloud has no record and one is created from the hardware
     * version, and any other value is stored locally and imported. A JSONException returns false.
     */
    public final boolean verifyAllEndsAppKeyVersionMatch(Account account) {
        try {
            SyncResultInfo queryPdcMaxAppKeyRecord = queryPdcMaxAppKeyRecord();
            PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "verifyAllEndsAppKeyVersionMatch --> get pdc max AppKey record info = " + queryPdcMaxAppKeyRecord);
            long j = queryPdcMaxAppKeyRecord.pdcMaxAppKeyVersion;
            // -101 comes back when the cloud query did not give a usable version, so the upload
            // stops.
            if (j == -101) {
                return false;
            }
            // -100 signals that the query succeeded but found no max-version record.
            return j == -100 ? handleEmptyAppKeyVersion(account) : handleExistingAppKeyVersion(account, queryPdcMaxAppKeyRecord);
        }
        catch (JSONException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "verifyAllEndsAppKeyVersionMatch ---> error = ", e);
            return false;
        }
    }

    /**
     * Download sync from cloud to local; the order of steps matters. Account and sync switch are
     * checked first. Duplicate uuids, then duplicate credentialIds, are cleared. Failed imports
     * are retried. Changes are fetched from the saved token and imported. Only after a full
     * success are PURGED rows deleted and the new token saved, so a failed run fetches the same
     * changes next time. The proxy is always unbound. Exceptions are logged and rethrown, so
     * onFailure can see HttpStatusException.
     */
    @Override
    public final void onCancel() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "-----------> start sync FIDO to LOCAL <-----------");
        try {
            Account systemAccount = ExtraAccountManager.getXiaomiAccount(PasswordsApp.instance);
            if (systemAccount == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToLocal ---> account is null , return!");
            } else if (!PasswordHelper.isSyncSwitchOn()) {
                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToLocal ---> sync status close , return!");
            } else {
                // uuid duplicates go first, so the credentialId pass and later uuid lookups see
                // one row per uuid.
                deleteSameUuidRecords();
                deleteSameCredentialIdRecords();
                // One proxy serves the retry and the import; the finally block below unbinds it.
                FidoCredentialProxy fidoCredentialProxy = new FidoCredentialProxy(0);
                try {
                // Earlier failed imports are retried before new changes arrive.
                retryDownloadToLocal(systemAccount, fidoCredentialProxy);
                // The token lives under the key "fido_sync_token" in the "pass_water_marker"
                // preferences; null when nothing has been saved.
                String string = PasswordsApp.instance.getSharedPreferences("pass_water_marker", 0).getString("fido_sync_token", null);
                KeyBagRequest fetchCloudRecords = fetchCloudRecords(string);
                ArrayList arrayList = (ArrayList) fetchCloudRecords.data;
                String str = (String) fetchCloudRecords.holder;
                // With no FIDO items the token is not advanced.
                if (arrayList.isEmpty()) {
                    PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToLocal ---> cloud records empty, return!");
                } else if (TextUtils.isEmpty(str) || str.equals(string)) {
                    // An empty token, or one equal to the saved token, is treated as suspect:
                    // nothing is imported and the token is not saved. Example: saved "t1" and
                    // returned "t1" stops here.
                    PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToLocal ---> sync token may error , cloud = " + str + " , local = " + string);
                } else {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToLocal ---> fetch fido records success , size = " + arrayList.size());
                    // The cloud version passed here is what updateRefreshStatus compares record
                    // versions against.
                    if (importFidoCredentials(systemAccount, fidoCredentialProxy, arrayList, fetchCloudRecords.version)) {
                        // Rows still carrying cloud status PURGED are cleared once the import has
                        // succeeded.
                        getContentResolver().delete(FidoCredentialSummaryColumns.CONTENT_URI, "status = ? ", new String[]{"PURGED"});
                        // The token advances only after a successful import.
                        MigrationHelper.putPreference("pass_water_marker", "fido_sync_token", str);
                    }
                }
                } finally {
                    // Runs even when the fetch throws, so the proxy is never left bound after this
                    // method.
                    fidoCredentialProxy.unbindService();
                }
            }
        }
        catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToLocal error = ", e);
            // The rethrow passes the original exception, unchecked as the compiler sees it, to the
            // caller.
            throw e;
        }
        finally {
            PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_FIDO", "-----------> end sync FIDO to LOCAL <-----------");
        }
    }

    /**
     * Upload sync from local to cloud. It needs an account, the sync switch on, and agreement on
     * the max AppKey version. The cloud version is then read again and compared with the TA's;
     * only when they match do the upload passes and the retry pass run, with one proxy. JSON and
     * FidoAuth exceptions are logged; the finally block always logs the rows with exchange errors.
     */
    @Override
    public final void onSuccess() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "-----------> start sync FIDO to SERVER <-----------");
        try {
            Account systemAccount = ExtraAccountManager.getXiaomiAccount(PasswordsApp.instance);
            if (systemAccount == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToServer ---> account is null , return!");
            } else if (!PasswordHelper.isSyncSwitchOn()) {
                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToServer ---> sync status close , return!");
            } else if (!verifyAllEndsAppKeyVersionMatch(systemAccount)) {
                PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToServer ---> unify pdc/local/TA max AppKey version error , return!");
            } else {
                // The range query runs again here, after the version was aligned, so the value
                // compared is the cloud's current one.
                long pdcMaxAppKeyVersion = queryPdcMaxAppKeyRecord().pdcMaxAppKeyVersion;
                long curTaAppKeyVersion = KeyRotationManager.getCurTaAppKeyVersion(systemAccount);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToServer ---> get pdc and ta app key version " + pdcMaxAppKeyVersion + "/" + curTaAppKeyVersion + " , same = " + (pdcMaxAppKeyVersion == curTaAppKeyVersion));
                // Example: cloud 5 and TA 5 upload; cloud 5 and TA 4 only log an error, and
                // nothing is exported.
                if (pdcMaxAppKeyVersion == curTaAppKeyVersion) {
                    FidoCredentialProxy fidoCredentialProxy = new FidoCredentialProxy(0);
                    try {
                        // A FidoAuthException from the upload passes skips the retry pass, but the
                        // proxy is still unbound.
                        uploadDirtyFidoRecords(systemAccount, fidoCredentialProxy, pdcMaxAppKeyVersion);
                        retryUploadToServer(systemAccount, fidoCredentialProxy, pdcMaxAppKeyVersion);
                    } finally {
                        fidoCredentialProxy.unbindService();
                    }
                } else {
                    PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onSyncCredentialsToServer ---> pdc/ta max version error!");
                }
            }
        }
        catch (JSONException | FidoAuthException e) {
            // Exceptions other than these two leave the method after the finally block runs.
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "verifyAllEndsAppKeyVersionMatch ---> error = ", e);
        }
        finally {
            // Logged after every upload attempt, including ones stopped by a guard.
            logExchangeErrorRecords();
            PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_FIDO", "-----------> end sync FIDO to SERVER <-----------");
        }
    }

    /**
     * On logout, every local FIDO row is deleted through SYNC_URI with no selection. A new proxy
     * then deletes all credentials in the TA. The account id is masked in the log. A TA error is
     * only logged.
     */
    @Override
    public final void onAccountLogout(String accountId, boolean flag) {
        // The row delete runs before the TA delete, so the table is cleared even if the TA call
        // fails.
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onAcmeAccountLogout --> clear all fido = " + (PasswordsApp.instance.getContentResolver().delete(FidoCredentialSummaryColumns.SYNC_URI, null, null) > 0) + " , account id = " + PasswordHelper.maskPassword(accountId));
        FidoCredentialProxy fidoCredentialProxy = new FidoCredentialProxy(0);
        try {
            // A null list together with both flags set is the form used to clear all TA
            // credentials.
            fidoCredentialProxy.deleteCredentials(null, true, true);
        } catch (FidoAuthException e) {
            PasswordsUtils.logError("SYNC_PASSWORDS_FIDO", "onXiaomiAccountLogout --> clear all fido record error by account logout!".replace("Xiaomi", "Acme"));
        }
    }

    /**
     * Clears every local FIDO row through SYNC_URI, then runs a full download. Only
     * HttpStatusException from that download is caught here.
     */
    @Override
    public final void onFailure() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "onAcmeAccountLogin --> clear all fido = " + (PasswordsApp.instance.getContentResolver().delete(FidoCredentialSummaryColumns.SYNC_URI, (String) null, (String[]) null) > 0 ? "true" : "false"));
        try {
            // The download runs against the table just cleared above.
            onCancel();
        } catch (Exception e) {
            // only the sync failure raised by fetchCloudRecords is handled here
            if (!(e instanceof HttpStatusException)) {
                // Other exceptions leave the method, after onCancel has already logged them.
                throw e;
            }
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "onAcmeAccountLogin sync error , ", e);
        }
    }

    /**
     * Expiry pass. It selects rows deleted locally (2) whose modificationTime is older than the
     * configured number of days, plus every row marked purged (3). Local-only rows are deleted;
     * synced rows go through the cloud delete and purge chain.
     */
    @Override
    public final void onReset() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "-----------> start schedule expired fido <-----------");
        // Cutoff = now minus days times 86400000 ms; the long literal keeps the product in long
        // arithmetic. Example: 30 days puts the cutoff 2,592,000,000 ms before now.
        String[] strArr = {String.valueOf(2), String.valueOf(System.currentTimeMillis() - PasswordHelper.getExpireDays() * 86400000L), String.valueOf(3)};
        // The purged rows match regardless of age, because the OR term has no time condition.
        try (Cursor query = getContentResolver().query(FidoCredentialSummaryColumns.CONTENT_URI, null, "(localStatus = ?  AND modificationTime < ?) OR localStatus = ?", strArr, null)) {
            while (query != null && query.moveToNext()) {
                FidoRecord fromCursor = FidoRecord.fromCursor(query);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "handle expired record = " + fromCursor);
                // A row without a server id has no cloud record, so it is only deleted locally.
                if (TextUtils.isEmpty(fromCursor.serverId)) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_FIDO", "scheduleExpiredLocalRecord ---> schedule only local expire record , delete item = " + deleteRecordByUuid(fromCursor.accountUuid));
                } else {
                    handlePurgedRecordBySyncedStatus(fromCursor);
                }
            }
        }
        PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_FIDO", "-----------> end schedule expired fido <-----------");
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write "throw sneakyThrow(...)", so the compiler sees a throw statement. T
        // appears only in the throws clause, so it is inferred as RuntimeException at each call
        // site and no throws declaration is needed. The method never returns.
        throw (T) thrown;
    }
}

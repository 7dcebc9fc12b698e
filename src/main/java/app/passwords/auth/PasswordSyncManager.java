/*
 * Synchronises locally stored password rows, reached through a content provider at
 * PasswordRecordColumns.SYNC_URI, with a remote record service in both directions. onSuccess
 * uploads: it collects dirty rows, picks create, update, restore or delete from each row's
 * localStatus and cloud status, and writes the server's answer back with applyServerResultToLocal.
 * onCancel, which onFailure also calls after resetLocalSyncState, downloads changes since a sync
 * token kept in SharedPreferences and sorts them into insert, update or delete by cloud status.
 * onReset and uploadPurgedRecords push expired and purged rows through handleExpiredRecord. The
 * accountUUID column joins a local row to its cloud record, and eTag values are sent with each
 * server change and refreshed from the server when a type-2 conflict comes back.
 */
package app.passwords.auth;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import analytics.MigrationHelper;
import analytics.PreviewFlags;

import app.autofill.privacy.PasswordRecordColumns;
import app.autofill.privacy.PrivacyDataDbHelper;
import app.cloudrequest.UiUtils;
import app.credentialtype.CacheType;
import app.credentialtype.PasswordRecord;
import app.feature.TaggedHandler;
import app.logging.CipherConfig;
import app.logging.PasswordsUtils;
import app.migration.DataMigrationHelper;
import app.passwords.crypto.CipherUtil;
import app.passwords.crypto.PasswordException;
import app.passwords.crypto.SavedStateController;
import app.password.util.PasswordHelper;
import app.security.PasswordGroups;
import app.sync.CredentialSupportHelper;
import com.miui.credential.RecordType;
import app.sync2.ConflictRecord;
import app.sync2.ContentRecord;
import app.sync2.RecordState;
import app.sync2.SyncException;
import app.sync2.SyncItem;

import com.miui.passwords.PasswordsApp;

import display.DisplayInfoConverter;

import host.WrappedHost;

import exceptions.HttpStatusException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

import miui.accounts.ExtraAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

import passwords.sync.SyncUrlProvider;

import security.SecurityHelper;

import security2.SecurityAnalyzer;

public final class PasswordSyncManager extends BaseAuthCallback {

    /**
     * Chosen once, when the class loads, from PreviewFlags.previewAccount; changing the flag
     * afterwards has no effect on this constant.
     */
    public static final String BASE_URL = PreviewFlags.previewAccount
            ? "https://api.preview.sync.example"
            : "https://api.sync.example";

    /**
     * Every server call in this class goes through this one client: createRecord, updateRecord,
     * deleteRecord, restoreRecord, purgeRecord and downloadChanges, each tagged with the record
     * type string "appPwd".
     */
    public final WrappedHost mSyncClient = new WrappedHost(17,
            new PasswordGroups("passwords", "default", new SyncUrlProvider(2), 9));

    /**
     * Builds four request URLs from BASE_URL only to log them; none is stored, and the requests
     * themselves are made by mSyncClient. The one-argument URLEncoder.encode uses the platform
     * default charset.
     */
    public PasswordSyncManager() {
        String baseUrl = PasswordSyncManager.BASE_URL;
        String downloadUrl = baseUrl + "/mic/pdc/v4.1/apps/" + URLEncoder.encode("passwords") + "/spaces/"
                + URLEncoder.encode("default") + "/syncall";
        String createUrl = baseUrl + "/mic/pdc/v4.1/apps/" + URLEncoder.encode("passwords") + "/spaces/"
                + URLEncoder.encode("default") + "/records";
        String fetchByIndexUrl = baseUrl + "/mic/pdc/v4.1/apps/" + URLEncoder.encode("passwords") + "/spaces/"
                + URLEncoder.encode("default") + "/records/index";
        String fetchByIndexPath = "/mic/pdc/v4.1/apps/" + URLEncoder.encode("passwords") + "/spaces/"
                + URLEncoder.encode("default") + "/records/index";
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                " PASSWORDS = getDownloadRequestUrl = " + downloadUrl + " , getCreateRequestUrl = " + createUrl
                        + " , getFetchRecordsByIndexRequestUrl = " + fetchByIndexUrl
                        + " , getFetchRecordsByIndexRequestPath = " + fetchByIndexPath);
    }

    /**
     * Upload pass: local changes go to the server. Each dirty row is handled on its own, so one
     * failing row does not stop the others; purged rows are handled after the loop.
     */
    @Override
    @SneakyThrows
    public final void onSuccess() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "-----------> start sync password to SERVER <-----------");
        try {
            // With no account, nothing is uploaded, but the finally block still runs and schedules
            // the SecurityAnalyzer update.
            Account account = ExtraAccountManager.getXiaomiAccount(PasswordsApp.e);
            if (account == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer ---> account is null , return!");
                return;
            }

            if (!PasswordHelper.isSyncSwitchOn()) {
                PasswordsUtils.logError(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer ---> sync status close, return!");
                return;
            }

            // The returned rows have already been decrypted with the local key and re-encrypted
            // for upload, given an accountUUID if they lacked one, and stamped in memory with this
            // account's name.
            List<PasswordRecord> dirtyPasswords = queryDirtyRecords(account);
            // An empty dirty list still runs the purge step and the local-only log, so purged rows
            // are not held back by a lack of other changes.
            if (dirtyPasswords.isEmpty()) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer ---> local dirty record is empty , then upload purge record!");
                uploadPurgedRecords();
                logOnlyLocalDeleteRecords();
                return;
            }

            String debugJson;
            // Reassigned in every branch of the dispatch below, so a value from the previous row
            // never leaks into the next one.
            ConflictRecord result = null;
            for (PasswordRecord passwordRecord : dirtyPasswords) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer ---> start sync local password to server = "
                                + passwordRecord);
                // Dispatch on the pair (localStatus, cloudStatus): 0 with any cloud status
                // creates; 1 with an empty cloud status creates; 1 with NORMAL updates; 1 with
                // DELETED restores; 2 with NORMAL deletes. For example, a row edited offline after
                // a download has localStatus 1 and cloud status NORMAL, so it takes the update
                // branch. Anything else, such as 2 with DELETED, is only logged.
                int localStatus = passwordRecord.localStatus;
                String cloudStatus = passwordRecord.cloudStatus;
                // local status written back after a successful server operation
                int newLocalStatus = -1;
                // local status together with the cloud status picks create, update, restore or delete
                if (localStatus == 0 || (localStatus == 1 && TextUtils.isEmpty(cloudStatus))) {
                    // Also reached when localStatus is 1 but the row never got a cloud status, so
                    // a row edited before its first upload is created on the server rather than
                    // updated.
                    result = createServerRecord(passwordRecord);
                    debugJson = (result != null && result.local != null)
                            ? result.local.status.name() : null;
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToServer ---> insert , cloud status should be NORMAL = " + debugJson);
                } else if (localStatus == 1 && cloudStatus.equals("NORMAL")) {
                    // Falls back to createServerRecord when the row has no server id or its eTag
                    // is -1.
                    result = updateServerRecordStatus(passwordRecord);

                    debugJson = (result != null && result.local != null)
                            ? result.local.status.name() : null;
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToServer ---> update , cloud status should be NORMAL = "
                                    + debugJson);
                } else if (localStatus == 1 && cloudStatus.equals("DELETED")) {
                    // Either re-creates the record when server identity is missing, or restores it
                    // on the server and then pushes the current local content with the eTag the
                    // restore returned.
                    result = restoreServerRecord(passwordRecord);
                    debugJson = (result != null && result.local != null)
                            ? result.local.status.name() : null;
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToServer ---> restore , cloud status should be NORMAL = "
                                    + debugJson);
                } else if (localStatus == 2 && cloudStatus.equals("NORMAL")) {
                    // Pushes the row's content first, then deletes with the refreshed eTag;
                    // returns null without touching the server when the row has no server id or
                    // eTag.
                    result = syncDeletedRecord(passwordRecord);
                    debugJson = (result != null && result.local != null)
                            ? result.local.status.name() : null;
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToServer ---> delete , cloud status should be DELETE = " + debugJson);
                    // A delete keeps the row at localStatus 2 rather than -1, so it stays hidden
                    // locally and later matches the expiry query in onReset once its
                    // modificationTime is old enough.
                    newLocalStatus = 2;
                } else {
                    // Unmatched pairs leave the row untouched, so the same combination is logged
                    // again on the next upload.
                    PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToServer ---> operation unknown = " + localStatus
                                    + " " + cloudStatus);
                    result = null;
                }
                // debugJson is reused here for the summary of the whole operation, not only the
                // cloud status logged by the branch above.
                debugJson = result != null
                        ? result.success + ", description = " + result.getDescription()
                                + ", cloud record = " + PasswordHelper.toDebugString(result.local)
                        : "null";
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer ---> interface operation done, result = "
                                + debugJson);
                // A null or unsuccessful result leaves localStatus unchanged, so the row is still
                // dirty and the next upload retries it.
                if (result == null || !result.success) {
                    continue;
                }
                // Priority 1 falls through to the normal write-back; any other value is logged by
                // its conflict name, and only 2 and 4 get special handling.
                int errorType = result.priority;
                if (errorType != 1) {
                    PasswordsUtils.logDebug(
                            "SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToServer --> sync conflict = "
                                    + CacheType.conflictName(errorType));
                    if (errorType == 2) {
                        // On a type-2 conflict only the server's newer eTag is stored; localStatus
                        // stays dirty, so the next upload repeats the operation with that eTag.
                        passwordRecord.setETag(result.remote.eTag);
                        updateConflictETag(passwordRecord);
                        continue;
                    }
                    if (errorType == 4) {
                        PasswordsUtils.logDebug(
                                "SYNC_PASSWORDS_PASSWORD",
                                "sync unique key conflict , start import to local!");
                        // On a type-4 conflict (logged as a unique-key conflict) the server's copy
                        // is imported as if it had been downloaded. importCloudRecords matches it
                        // to the local row by accountUUID.
                        importCloudRecords(account, Collections.singletonList(result.remote));
                        continue;
                    }
                }
                // Writes -1 after create, update or restore and 2 after delete. importCloudRecords
                // treats -1 as already synced when it compares eTags.
                passwordRecord.setLocalStatus(newLocalStatus);
                applyServerResultToLocal(result, passwordRecord);
            }

            // Runs only when the loop finished without throwing; an exception skips it but not the
            // finally block.
            uploadPurgedRecords();
            logOnlyLocalDeleteRecords();
        } finally {
            PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_PASSWORD",
                    "-----------> end sync password to SERVER <-----------");
            // Runs on every exit, including the early returns for a missing account or a closed
            // sync switch.
            SecurityAnalyzer.getInstance(PasswordsApp.e).scheduleUpdate(PasswordsApp.e);
        }
    }

    /**
     * Sends every row with localStatus 3 through handleExpiredRecord. It runs after each upload
     * pass, whether or not there were dirty rows.
     */
    public final void uploadPurgedRecords() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "start --> onlyUploadDirtyPasswordsByLocalPurgedStatus");

        String[] selectionArgs = new String[] { String.valueOf(3) };
        try (Cursor cursor = PasswordsApp.e.getContentResolver().query(PasswordRecordColumns.SYNC_URI,
                null,
                "localStatus = ?",
                selectionArgs,
                null)) {
            // The null check covers a provider that returns no cursor. try-with-resources closes
            // the cursor even when handleExpiredRecord throws.
            while (cursor != null && cursor.moveToNext()) {
                PasswordRecord passwordRecord = PasswordRecord.fromCursor(cursor);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "handle expired record = " + passwordRecord);
                handleExpiredRecord(passwordRecord);
            }
        }
    }

    /**
     * Three paths. A row with no server id never reached the server and is only deleted locally. A
     * row whose cloud status is NORMAL is deleted on the server and then purged. Any other cloud
     * status goes straight to purgeLocalRecord, which purges on the server and then deletes the
     * local row.
     */
    public final void handleExpiredRecord(PasswordRecord passwordRecord) {
        String recordId = passwordRecord.recordId;
        if (TextUtils.isEmpty(recordId)) {
            boolean deleteRecord = deleteLocalRecord(PasswordsApp.e.getContentResolver(),
                    passwordRecord);
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                    "handleExpiredLocalRecordByUnSyncedStatus ---> schedule only local expire record , delete item = "
                            + deleteRecord);
        } else {
            boolean deleteItem = false;
            if (passwordRecord.cloudStatus.equals("NORMAL")) {
                try {
                    // The server delete uses the row's stored eTag. A stale eTag comes back as a
                    // type-2 conflict and is handled below.
                    ConflictRecord result = deleteRecord(passwordRecord.recordId, passwordRecord.eTag);

                    boolean success = result.success;
                    String debugJson = success + ", description = " + result.getDescription()
                            + ", cloud record = " + PasswordHelper.toDebugString(result.local);
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "handleExpiredLocalRecordBySyncedStatus ---> delete interface operation done, result = "
                                    + debugJson);
                    if (success) {
                        int errorType = result.priority;
                        if (errorType != 1) {
                            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                                    "handleExpiredLocalRecordBySyncedStatus --> delete sync conflict = "
                                            + CacheType.conflictName(
                                                    errorType));
                        }
                        // On an eTag conflict the new eTag is saved and the row is kept, so the
                        // next expiry or purge pass retries with the fresher value.
                        if (errorType == 2) {
                            passwordRecord.setETag(result.remote.eTag);
                            updateConflictETag(passwordRecord);
                        } else {
                            int localStatus = passwordRecord.localStatus;
                            // Keeps 3 if the row was already purged and otherwise writes 2. For
                            // example, a row from uploadPurgedRecords stays 3, and a 2 row from
                            // onReset stays 2.
                            passwordRecord.setLocalStatus(localStatus == 3 ? localStatus : 2);
                            applyServerResultToLocal(result, passwordRecord);
                            // The row is read again because applyServerResultToLocal has just
                            // written the server's new id and eTag; purging with the in-memory
                            // copy would send the eTag from before the delete.
                            PasswordRecord localRecord = queryRecordByUUID(passwordRecord.accountUuid);
                            deleteItem = purgeLocalRecord(localRecord);
                        }
                    }
                } catch (SyncException e) {
                    // A SyncException leaves the row in place with its current status, so the next
                    // pass picks it up again; deleteItem stays false for the log.
                    PasswordsUtils.logErrorWithThrowable(
                            "SYNC_PASSWORDS_PASSWORD",
                            "handleExpiredLocalRecordBySyncedStatus ---> schedule expire local record err = ",
                            e);
                }
            } else {
                // A row whose cloud status is not NORMAL, for example already DELETED on the
                // server, skips the delete step and is purged directly.
                deleteItem = purgeLocalRecord(passwordRecord);
            }
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                    "handleExpiredLocalRecordBySyncedStatus ---> schedule already synced expire record , delete item = "
                            + deleteItem);
        }
    }

    /**
     * Only counts and logs rows with a null cloud status and localStatus 2 or 3, that is,
     * deletions that never reached the server; it changes nothing. Any exception, including one
     * from the provider, is logged and swallowed.
     */
    public static void logOnlyLocalDeleteRecords() {
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        Uri syncUri = PasswordRecordColumns.SYNC_URI;
        String[] selectionArgs = new String[] {
                String.valueOf(2), String.valueOf(3),
        };
        try (Cursor cursor = resolver.query(
                syncUri,
                null,
                "status IS NULL AND (localStatus = ? OR localStatus = ? )",
                selectionArgs,
                null)) {
            int count = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "logDeleteOrPurgeStatusWithOnlyLocalRecord --> only local (DELETE/PURGE) record index < "
                                    + count + " > , record = "
                                    + PasswordRecord.fromCursor(cursor).describeRecord() + " !");
                    count++;
                }
            }
            PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_PASSWORD",
                    "logDeleteOrPurgeStatusWithOnlyLocalRecord --> only local (DELETE/PURGE) record = "
                            + count);
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_PASSWORD",
                    "logDeleteOrPurgeWithNullStatus error", e);
        }
    }

    /**
     * Strips server identity from every row, then runs the download. An HttpStatusException from
     * the download is logged instead of thrown.
     */
    @Override
    public final void onFailure() {
        resetLocalSyncState();
        try {
            onCancel();
        } catch (HttpStatusException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "onCloudAccountLogin sync error , ",
                    e);
        }
    }

    /**
     * Download pass: server changes are written into local rows. The stored sync token moves
     * forward only after a fully successful import.
     */
    @Override
    public final void onCancel() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "-----------> start sync password to LOCAL <-----------");
        try {
            Account account = ExtraAccountManager.getXiaomiAccount(PasswordsApp.e);
            if (account == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> account is null , return!");
                return;
            }

            if (!PasswordHelper.isSyncSwitchOn()) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> sync status close , return!");
                return;
            }

            // Mode 0 is Context.MODE_PRIVATE. The same file and key are written through
            // MigrationHelper.putPreference further down.
            SharedPreferences sp = PasswordsApp.e
                    .getSharedPreferences("pass_water_marker", 0);
            // Null when no token has been saved yet; it is passed to fetchCloudRecords unchanged.
            String oldSyncToken = sp.getString("passwords_sync_token", null);

            // 拉取密码数据
            TaggedHandler fetchResult = fetchCloudRecords(oldSyncToken);

            // fetchCloudRecords packs the record list into owner and the last token into payload;
            // these casts depend on that layout.
            ArrayList<SyncItem> cloudRecords = (ArrayList<SyncItem>) fetchResult.owner;
            String newSyncToken = (String) fetchResult.payload;
            // With no records, the new token is not saved, so the next download starts from the
            // same old token.
            if (cloudRecords.isEmpty()) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> cloud records empty, return!");
                return;
            }

            // An empty token, or one equal to the stored one, is treated as suspect and nothing is
            // imported, even when records arrived.
            if (TextUtils.isEmpty(newSyncToken) || newSyncToken.equals(oldSyncToken)) {
                PasswordsUtils.logError(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> sync token may error , cloud = "
                                + newSyncToken + " , local = " + oldSyncToken);
                return;
            }
            PasswordsUtils.logDebug(
                    "SYNC_PASSWORDS_PASSWORD",
                    "onSyncCredentialsToLocal ---> fetch passwords records success , size = "
                            + cloudRecords.size());

            // importCloudRecords returns false on the first exception. Earlier items stay written,
            // but the token is not advanced, so the same range is fetched and re-imported next
            // time.
            boolean result = importCloudRecords(account, cloudRecords);
            if (result) {
                MigrationHelper.putPreference(
                        "pass_water_marker", "passwords_sync_token", newSyncToken);
            }
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "onSyncCredentialsToLocal error = ", e);
            throw e;
        } finally {
            PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_PASSWORD",
                    "-----------> end sync password to LOCAL <-----------");
        }
    }

    /**
     * Expiry pass: deleted rows older than the expiry window and all purged rows go through
     * handleExpiredRecord, which removes them on the server and then locally.
     */
    @Override
    public final void onReset() {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "-----------> start schedule expired password <-----------");
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        // deleted records past the expiry period, and purged records
        String[] expireArgs = new String[] {
                String.valueOf(2),
                String.valueOf(System.currentTimeMillis() - PasswordHelper.getExpireDays() * 86400000L),
                String.valueOf(3)
        };
        // Example: with getExpireDays() returning 30, the cutoff is now minus 30 × 86,400,000 =
        // 2,592,000,000 ms. A 2 row last modified 31 days ago matches, one modified 29 days ago
        // does not, and every 3 row matches regardless of age.
        Pair<String, String[]> expireClause = new Pair<>(
                "(localStatus = ?  AND modificationTime < ?) OR localStatus = ?", expireArgs);
        String args = expireClause.first;
        String[] selection = expireClause.second;
        try (Cursor c = resolver.query(PasswordRecordColumns.SYNC_URI, null, args, selection, null)) {
            while (c != null && c.moveToNext()) {
                PasswordRecord passwordRecord = PasswordRecord.fromCursor(c);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "handle expired record = " + passwordRecord);
                handleExpiredRecord(passwordRecord);
            }
        }
        PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_PASSWORD",
                "-----------> end schedule expired password <-----------");
    }

    /**
     * Without a full wipe the rows are kept but unlinked from the server through
     * resetLocalSyncState. A full wipe deletes every row through CONTENT_URI, not SYNC_URI.
     */
    @Override
    public final void onAccountLogout(String oldAccountId, final boolean shouldClearAll) {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "account logout , start remove data , wipe all data = " + shouldClearAll);
        if (!shouldClearAll) {
            resetLocalSyncState();
        } else {
            // remove all records
            PrivacyDataDbHelper dbHelper = PrivacyDataDbHelper.instance;
            PasswordsApp.e.getContentResolver().delete(PasswordRecordColumns.CONTENT_URI, null, null);
        }
    }

    /**
     * Runs four steps in order. Clear server identity on every row. Turn synced rows (-1) into new
     * rows (0). Delete expired and purged rows. Count the remaining deleted rows. The second step
     * has to follow the first so that re-marked rows are created afresh on the next upload instead
     * of updating a record id that no longer applies.
     */
    public static void resetLocalSyncState() {
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        Uri syncUri = PasswordRecordColumns.SYNC_URI;
        ContentValues values = new ContentValues();
        // A null selection updates every row. id, type, status, uniqueKey, parentId and accountId
        // are nulled and eTag is set to 0.
        values.putNull("id");
        values.putNull("type");
        values.putNull("status");
        values.putNull("uniqueKey");
        values.putNull("parentId");
        values.put("eTag", 0);
        values.putNull("accountId");
        int updateCounts = resolver.update(syncUri, values, null, null);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "account changed --> Rows updated server fields to null : " + updateCounts);

        ContentResolver resolver1 = PasswordsApp.e.getContentResolver();
        ContentValues values1 = new ContentValues();
        values1.put("localStatus", 0);

        // After this, queryDirtyRecords picks these rows up on the next upload and, with no cloud
        // status, sends them down the create branch.
        int updateNew = resolver1.update(syncUri,
                values1,
                "localStatus = ?",
                new String[] { String.valueOf(-1) });
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "account changed --> Rows updated (old --> new): " + updateNew);

        ContentResolver resolver3 = PasswordsApp.e.getContentResolver();

        // deleted records past the expiry period, and purged records
        String[] expireArgs = new String[] {
                String.valueOf(2),
                String.valueOf(System.currentTimeMillis() - PasswordHelper.getExpireDays() * 86400000L),
                String.valueOf(3)
        };
        Pair<String, String[]> expireAndPurgeClause = new Pair<>(
                "(localStatus = ?  AND modificationTime < ?) OR localStatus = ?", expireArgs);
        String args = expireAndPurgeClause.first;
        String[] selection = expireAndPurgeClause.second;
        // This query only logs each match; the delete below uses the same clause and arguments, so
        // the logged rows and the deleted rows are the same set.
        try (Cursor c = resolver3.query(syncUri, null, args, selection, null)) {
            int count = 0;
            while (c != null && c.moveToNext()) {

                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "account changed --> expire or purge record index < " + count
                                + " > , record = " + PasswordRecord.fromCursor(c).describeRecord()
                                + " !");
                count++;
            }
        }
        // The rows are deleted locally only; because step one already removed their server ids,
        // nothing is sent to the server for them.
        int delete = resolver3.delete(syncUri, args, selection);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "account changed --> Rows deleted (purge or expire): " + delete);

        ContentResolver resolver4 = PasswordsApp.e.getContentResolver();
        int count = 0;
        // Rows with localStatus 2 that survive the expiry delete now have a null cloud status, so
        // queryDirtyRecords no longer selects them; they stay local until they expire.
        try (Cursor c = resolver4.query(PasswordRecordColumns.SYNC_URI,
                null,
                "localStatus = ?",
                new String[] {
                    String.valueOf(2)
                },
                null)) {
            while (c != null && c.moveToNext()) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "account changed --> LOCAL_STATUS_DELETE record index < " + count
                                + " > , record = " + PasswordRecord.fromCursor(c).describeRecord()
                                + " !");
                count++;
            }
        }

        PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_PASSWORD",
                "account changed --> Rows with LOCAL_STATUS_DELETE: " + count);
    }

    /**
     * Uses the row's accountUUID as the server unique key. Returns null when the row cannot be
     * converted to JSON or the call throws SyncException, so the caller treats both like a failed
     * upload.
     */
    public final ConflictRecord createServerRecord(PasswordRecord passwordRecord) {
        ConflictRecord result = null;
        try {
            JSONObject jsonObject = PasswordRecord.toServerJson(passwordRecord);
            if (jsonObject == null) {
                PasswordsUtils.logError(
                        "SYNC_PASSWORDS_PASSWORD",
                        "handleLocalRecordByNewInsertStatus --> convert to server content json null!");
                return null;
            }
            result = createRecord(RecordType.PASSWORD, passwordRecord.accountUuid, jsonObject);
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "handleLocalRecordByNewInsertStatus error = ",
                    e);
        }
        return result;
    }

    /**
     * Unlike the create, update and restore wrappers, these thin wrappers throw SyncException to
     * their callers; each logs the error code, message and conflict name returned by the client.
     */
    public final ConflictRecord deleteRecord(String recordId, long eTag)
            throws SyncException {
        ConflictRecord result = mSyncClient.deleteRecord("appPwd", recordId, eTag);
        PasswordsUtils.logDebug(
                "SYNC_PASSWORDS_PASSWORD",
                "delete interface --> type=" + RecordType.PASSWORD + "  recordId=" + recordId
                        + "  eTag=" + eTag
                        + "  errorCode=" + result.errorCode + "  resultMsg="
                        + result.resultMsg
                        + "  conflictType=" + CacheType.conflictName(result.priority));
        return result;
    }

    /**
     * The logged content passes through PasswordHelper.desensitizeCloudJson; the JSON sent to the
     * server is not changed by that call.
     */
    public final ConflictRecord createRecord(RecordType recordType, String key, JSONObject content)
            throws SyncException {
        ConflictRecord result = mSyncClient.createRecord("appPwd", key, content);
        PasswordsUtils.logDebug(
                "SYNC_PASSWORDS_PASSWORD",
                "create interface --> type=" + RecordType.PASSWORD + "  recordId=null  uniqueKey="
                        + key
                        + "  errorCode=" + result.errorCode + "  resultMsg="
                        + result.resultMsg
                        + "  conflictType=" + CacheType.conflictName(result.priority));
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "create interface --> contentJson = " + PasswordHelper.desensitizeCloudJson(content)
                        + " ; uniqueKey = "
                        + key + " ; recordId = null");
        return result;
    }

    /**
     * Deletion is done in two server calls. First the current content is pushed with
     * updateServerRecord. Then the row is read again so that the delete carries the eTag and id
     * that updateServerRecord just wrote locally.
     */
    public final ConflictRecord syncDeletedRecord(PasswordRecord passwordRecord) {
        ConflictRecord result = null;
        try {
            // An eTag of -1 is handled like a missing server id: the deletion stays local only and
            // the row remains at localStatus 2.
            if (passwordRecord.recordId == null || passwordRecord.eTag == -1) {
                PasswordsUtils.logError(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer --> DELETED ：server id or eTag is null , only local deleted not sync!");
                return null;
            }
            boolean handled = updateServerRecord(passwordRecord);
            if (!handled) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer --> DELETED ：update modified time error , return!");
                return null;
            }
            // Reading by accountUUID returns the row as now stored, without decrypting it, which
            // is enough because only recordId and eTag are used.
            PasswordRecord record = queryRecordByUUID(passwordRecord.accountUuid);
            if (record == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer --> DELETED ：query record by id error , return!");
                return null;
            }
            result = deleteRecord(record.recordId, record.eTag);
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "handleLocalRecordByRestoreStatus error = ",
                    e);
        }
        return result;
    }

    /**
     * Returns true only when the server accepted the update, it was not a type-2 conflict, and at
     * least one local row was updated. The row's own localStatus is written back unchanged, so a 2
     * row from syncDeletedRecord stays 2.
     */
    public final boolean updateServerRecord(PasswordRecord passwordRecord) {
        ConflictRecord cloudResult;
        try {
            JSONObject jsonObject = PasswordRecord.toServerJson(passwordRecord);
            if (jsonObject == null) {
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "executeUpdateOperation --> convert to server content json null!");
                return false;
            }

            cloudResult = updateRecord(
                    RecordType.PASSWORD,
                    passwordRecord.recordId,
                    passwordRecord.accountUuid,
                    jsonObject, passwordRecord.eTag);
            if (!cloudResult.success) {
                return false;
            }
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "handleLocalRecordByDeletedStatus update operation error = ", e);
            return false;
        }
        // Conflicts other than type 2 are logged but still applied locally, as if they had
        // succeeded.
        int errorType = cloudResult.priority;
        if (errorType != 1) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                    "handleLocalRecordByDeletedStatus --> sync conflict = "
                            + CacheType.conflictName(
                                    errorType));
            if (errorType == 2) {
                passwordRecord.setETag(cloudResult.remote.eTag);
                updateConflictETag(passwordRecord);
                return false;
            }
        }
        return applyServerResultToLocal(cloudResult, passwordRecord);
    }

    /**
     * Same shape as updateServerRecord but calls the server restore. The caller sets localStatus
     * to 1 first, so the write-back keeps the row dirty until the content update that follows.
     */
    public final boolean restoreLocalRecord(PasswordRecord passwordRecord) {
        ConflictRecord cloudResult;
        try {
            cloudResult = restoreRecord(passwordRecord.recordId, passwordRecord.eTag);
            if (!cloudResult.success) {
                return false;
            }
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "executeRestoreOperation --> update operation error = ", e);
            return false;
        }
        int errorType = cloudResult.priority;
        if (errorType != 1) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                    "onSyncCredentialsToServer --> sync conflict = "
                            + CacheType.conflictName(errorType));
            if (errorType == 2) {
                passwordRecord.setETag(cloudResult.remote.eTag);
                updateConflictETag(passwordRecord);
                return false;
            }
        }
        return applyServerResultToLocal(cloudResult, passwordRecord);
    }

    /**
     * Restore has two routes. A row without server identity is re-created, so the restored content
     * gets a new server record. Otherwise the record is restored on the server, then the row is
     * read back decrypted and its content is pushed with the eTag from the restore. Returns null
     * whenever restoreLocalRecord reports false.
     */
    public final ConflictRecord restoreServerRecord(PasswordRecord passwordRecord) {
        ConflictRecord result = null;
        try {
            if (passwordRecord.recordId == null || passwordRecord.eTag == -1) {
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer --> RESTORE ：server id or eTag is null!");
                // Each server field is cleared both on the object and in its values map, so the
                // two copies agree before the row is treated as new; eTag goes back to 0.
                passwordRecord.recordId = null;
                passwordRecord.values.put("id", (String) null);
                passwordRecord.uniqueKey = null;
                passwordRecord.values.put("uniqueKey", (String) null);
                passwordRecord.parentId = null;
                passwordRecord.values.put("parentId", (String) null);
                passwordRecord.setETag(0L);
                return createServerRecord(passwordRecord);
            }
            // Set before the restore so that applyServerResultToLocal stores 1, not -1, leaving
            // the row dirty if the content update below fails.
            passwordRecord.setLocalStatus(1);
            boolean handled = restoreLocalRecord(passwordRecord);
            if (handled) {
                // This re-reads and decrypts the stored row because the in-memory record still has
                // its old eTag, while the update must use the one the restore just stored.
                PasswordRecord localRecord = queryLocalDirtyRecordByUUID(
                        passwordRecord.accountUuid);
                if (localRecord == null) {
                    return null;
                }
                JSONObject jsonObject = PasswordRecord.toServerJson(localRecord);
                if (jsonObject == null) {
                    PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToServer --> convert to server content json null!");
                    return null;
                }
                // The update result becomes the return value and is handled by onSuccess: on
                // success the row is set to -1 and the server fields are written again.
                result = updateRecord(RecordType.PASSWORD, localRecord.recordId,
                        localRecord.accountUuid, jsonObject, localRecord.eTag);
            }
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "handleLocalRecordByRestoreStatus error = ",
                    e);
        }
        return result;
    }

    /**
     * Same fallback to create as restoreServerRecord when the server id is missing or the eTag is
     * -1; otherwise a plain content update with the stored eTag.
     */
    public final ConflictRecord updateServerRecordStatus(PasswordRecord passwordRecord) {
        ConflictRecord result = null;
        try {
            if (passwordRecord.recordId == null || passwordRecord.eTag == -1) {
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToServer --> UPDATE ：server id or eTag is null!");
                passwordRecord.recordId = null;
                passwordRecord.values.put("id", (String) null);
                passwordRecord.uniqueKey = null;
                passwordRecord.values.put("uniqueKey", (String) null);
                passwordRecord.parentId = null;
                passwordRecord.values.put("parentId", (String) null);
                passwordRecord.setETag(0L);
                return createServerRecord(passwordRecord);
            }
            JSONObject jsonObject = PasswordRecord.toServerJson(passwordRecord);
            if (jsonObject == null) {
                PasswordsUtils.logError(
                        "SYNC_PASSWORDS_PASSWORD",
                        "handleLocalRecordByUpdateStatus --> convert to server content json null!");
                return null;
            }
            result = updateRecord(RecordType.PASSWORD, passwordRecord.recordId, passwordRecord.accountUuid,
                    jsonObject, passwordRecord.eTag);
        } catch (SyncException e) {
            PasswordsUtils.logErrorWithThrowable(
                    "SYNC_PASSWORDS_PASSWORD",
                    "handleLocalRecordByUpdateStatus error = ",
                    e);
        }
        return result;
    }

    /**
     * Selects rows with localStatus 0 or 1 whatever their cloud status, and rows with localStatus
     * 2 only when they have a cloud status other than the string form of RecordState.DELETED. For
     * example, a 2 row with status DELETED, or with no status at all, is left out.
     */
    public static ArrayList<PasswordRecord> queryDirtyRecords(Account account) {
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        String[] selectionArgs = new String[] {
                String.valueOf(0),
                String.valueOf(1),
                String.valueOf(2),
                String.valueOf(RecordState.DELETED) };
        ArrayList<PasswordRecord> dirtyPasswords = new ArrayList<>();
        try (Cursor cursor = resolver.query(PasswordRecordColumns.SYNC_URI,
                null,
                "(localStatus = ? OR localStatus = ?) OR (localStatus = ? AND status != ? AND status IS NOT NULL)",
                selectionArgs, null)) {
            while (cursor != null && cursor.moveToNext()) {
                PasswordRecord passwordRecord = PasswordRecord.fromCursor(cursor);
                // Rows that fail decryption are skipped and remain dirty in the database, so each
                // upload tries them again.
                boolean success = decryptLocalPassword(passwordRecord, cursor);
                if (!success) {
                    PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                            "encrypted password error by sync = " + dirtyPasswords);
                    continue;
                }
                // Assigns and saves a random accountUUID to rows that lack one; if that save
                // updates no row, the record is skipped because later steps look rows up by that
                // UUID.
                boolean isAccountExit = ensureAccountUUID(passwordRecord, cursor);
                if (!isAccountExit) {
                    PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                            "update uuid error by sync = " + dirtyPasswords);
                    continue;
                }
                // Set only on the in-memory record; applyServerResultToLocal later writes the
                // account name to the database.
                passwordRecord.accountId = account.name;
                passwordRecord.values.put("accountId", account.name);
                dirtyPasswords.add(passwordRecord);
            }
        }
        return dirtyPasswords;
    }

    /**
     * Returns the first row with this accountUUID, not decrypted, or null when none matches.
     */
    public static PasswordRecord queryRecordByUUID(String accountUUID) {
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        String[] selectionArgs = new String[] { accountUUID };
        try (Cursor cursor = resolver.query(PasswordRecordColumns.SYNC_URI,
                null,
                "accountUUID = ? ",
                selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToNext()) {
                return PasswordRecord.fromCursor(cursor);
            }
        }
        return null;
    }

    /**
     * Empty input returns null without a query. A match is returned only if its password decrypts
     * with the local key; a row that fails is logged and null is returned.
     */
    public static PasswordRecord queryLocalDirtyRecordByUUID(String accountUUID) {
        if (TextUtils.isEmpty(accountUUID)) {
            return null;
        }
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        String[] selectionArgs = new String[] { accountUUID };
        try (Cursor cursor = resolver.query(PasswordRecordColumns.SYNC_URI,
                null,
                "accountUUID = ? ",
                selectionArgs,
                null)) {
            if (cursor != null && cursor.moveToNext()) {
                PasswordRecord passwordRecord = PasswordRecord.fromCursor(cursor);
                if (decryptLocalPassword(passwordRecord, cursor)) {
                    return passwordRecord;
                }
                PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                        "queryLocalDirtyRecordByUUID --> encrypted password error by sync = " + passwordRecord);
                return null;
            }
        }
        return null;
    }

    /**
     * Returns false only for an empty accountUUID; otherwise any non-negative delete count,
     * including zero rows, gives true.
     */
    public static boolean deleteLocalRecord(ContentResolver resolver,
            PasswordRecord passwordRecord) {
        if (TextUtils.isEmpty(passwordRecord.accountUuid)) {
            return false;
        }
        String[] selectionArgs = new String[] { passwordRecord.accountUuid };
        return resolver.delete(PasswordRecordColumns.SYNC_URI, "accountUUID = ? ", selectionArgs) >= 0;
    }

    /**
     * Succeeds when the provider returns a row URI; the values come from
     * PasswordRecord.toContentValues.
     */
    public static boolean insertLocalRecord(ContentResolver resolver,
            PasswordRecord passwordRecord) {
        ContentValues value = PasswordRecord.toContentValues(passwordRecord);
        Uri resultUri = resolver.insert(PasswordRecordColumns.SYNC_URI, value);

        boolean insertResult = resultUri != null;
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "start insert local = " + insertResult + " , "
                        + PasswordRecord.describeValues(value));
        return insertResult;
    }

    /**
     * Matches by accountUUID, so every row sharing that UUID receives the same values; a count of
     * zero still counts as success.
     */
    public static boolean updateLocalRecord(ContentResolver resolver,
            PasswordRecord passwordRecord) {
        String[] selectionArgs = new String[] { passwordRecord.accountUuid };
        ContentValues value = PasswordRecord.toContentValues(passwordRecord);
        boolean success = resolver.update(PasswordRecordColumns.SYNC_URI, value, "accountUUID = ? ",
                selectionArgs) >= 0;

        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "start update local = " + success + " , " + PasswordRecord.describeValues(value));
        return success;
    }

    /**
     * The cursor must sit on the row that the record was read from, because the new UUID is saved
     * by that row's _id. Rows that already have a UUID are left as they are and give true.
     */
    public static boolean ensureAccountUUID(PasswordRecord passwordRecord, Cursor cursor) {
        if (TextUtils.isEmpty(passwordRecord.accountUuid)) {
            String accountUUID = UUID.randomUUID().toString();
            passwordRecord.setAccountUuid(accountUUID);
            int columnIndex = cursor.getColumnIndex("_id");
            String[] selection = new String[] { cursor.getString(columnIndex) };
            ContentResolver resolver = PasswordsApp.e.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("accountUUID", accountUUID);
            int rows = resolver.update(PasswordRecordColumns.SYNC_URI, values, "_id = ? ", selection);
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                    "onSyncCredentialsToServer --> update uuid = " + passwordRecord +
                            " , rows = " + rows);
            return rows > 0;
        }
        return true;
    }

    /**
     * Returns true only when at least one row matched, although the log reports rows >= 0. Server
     * fields come from result.local, whereas the conflict paths elsewhere read result.remote for
     * the newer eTag. lastUsedTime is re-read from the database so the update does not overwrite
     * it.
     */
    public static boolean applyServerResultToLocal(ConflictRecord result,
            PasswordRecord passwordRecord) {
        // The account is read again here rather than passed in; its name replaces any accountId
        // stored on the row.
        Account account = ExtraAccountManager.getXiaomiAccount(PasswordsApp.e);
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        String[] selectionArgs = new String[] { passwordRecord.accountUuid };

        ContentValues values = new ContentValues();
        values.put("localStatus", passwordRecord.localStatus);

        SyncItem remote = result.local;
        values.put("eTag", remote.eTag);
        values.put("parentId", remote.parentId);
        values.put("id", remote.id);
        values.put("uniqueKey", remote.uniqueKey);
        values.put("type", remote.type);
        values.put("status", remote.status.name());

        values.put("lastUsedTime", PasswordRecord.queryLastUsedTime(resolver, passwordRecord));
        values.put("accountId", account.name);

        int rows = resolver.update(PasswordRecordColumns.SYNC_URI, values, "accountUUID = ? ", selectionArgs);

        PasswordsUtils.logDebug(
                "SYNC_PASSWORDS_PASSWORD",
                "onSyncCredentialsToServer --> sync to server done, update local db success = "
                        + (rows >= 0)
                        + " content values = " + PasswordRecord.describeValues(values)
                        + ", resultJson:" + PasswordHelper.desensitizeCloudJson(remote.content));
        return rows > 0;
    }

    /**
     * Pages through server changes. Each page's token becomes the next request's token until a
     * page reports no more data. Items from unsuccessful pages are dropped. A final page that
     * fails raises HttpStatusException 1002, and a SyncException on any page becomes
     * HttpStatusException 1001. SneakyThrows lets these checked exceptions leave without a throws
     * clause.
     */
    @SneakyThrows
    public final TaggedHandler fetchCloudRecords(String oldSyncToken) {
        ArrayList<SyncItem> cloudRecords = new ArrayList<>();
        String syncToken;
        while (true) {
            try {
                ContentRecord fetchResult = mSyncClient.downloadChanges(oldSyncToken);
                // The hidden flag is read here as "more pages follow"; the loop ends on the first
                // page where it is false.
                boolean hasMore = fetchResult.hidden;
                int errorCode = fetchResult.errorCode;
                String resultMsg = fetchResult.resultMsg;
                boolean isSuccess = fetchResult.success;
                List<SyncItem> items = fetchResult.children;
                int count = items == null ? 0 : items.size();
                // Kept outside the try so that, after the loop, syncToken holds the last page's
                // token, which becomes the payload of the returned handler.
                syncToken = (String) fetchResult.content;
                String errType = CacheType.errorTypeName(fetchResult.errorType);
                String des = fetchResult.getDescription();
                if (isSuccess) {
                    for (int i = 0; i < count; i++) {
                        cloudRecords.add(items.get(i));
                    }
                }
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "fetchSyncInfoBySyncToken --->  fetch records from server" +
                                " , recordType=" + RecordType.PASSWORD + " , isSuccess=" + isSuccess
                                +
                                " , recordCount=" + count + " , resultMsg=" + resultMsg
                                + " , errorCode="
                                + errorCode + " , syncToken=" + syncToken + " , hasMore=" + hasMore
                                + " , errType=" + errType + " , des=" + des);
                if (!hasMore) {
                    if (!isSuccess) {
                        throw new HttpStatusException(
                                1002,
                                "fetch password cloud record error = " + errType + " des = " + des);
                    }
                    break;
                }
                // An unsuccessful page that still reports more data does not stop the loop; only
                // its items are left out.
                oldSyncToken = syncToken;
            } catch (SyncException e) {
                PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_PASSWORD",
                        "fetchSyncInfoBySyncToken --->  fetch error = ", e);
                throw new HttpStatusException(1001, e);
            }
        }

        return new TaggedHandler(cloudRecords, 9, syncToken);
    }

    /**
     * recordId is the server id and key the accountUUID unique key; eTag is passed through as
     * stored locally.
     */
    public final ConflictRecord updateRecord(RecordType type, String recordId, String key, JSONObject content,
            long eTag) throws SyncException {
        ConflictRecord result = mSyncClient.updateRecord("appPwd", recordId, key,
                content, eTag);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "update interface --> type=" + RecordType.PASSWORD + "  recordId=" + recordId
                        + "  uniqueKey=" + key + "  eTag=" + eTag + "  errorCode=" + result.errorCode
                        + "  resultMsg=" + result.resultMsg + "  conflictType="
                        + CacheType.conflictName(
                                result.priority));
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "update interface --> contentJson = " + PasswordHelper.desensitizeCloudJson(content)
                        + " ; uniqueKey = " + key + " ; recordId = " + recordId);
        return result;
    }

    /**
     * Used only by restoreLocalRecord; the result's priority and remote copy are read by the
     * caller for conflict handling.
     */
    public final ConflictRecord restoreRecord(String recordId, long eTag)
            throws SyncException {
        ConflictRecord result = mSyncClient.restoreRecord("appPwd", recordId, eTag);
        PasswordsUtils.logDebug(
                "SYNC_PASSWORDS_PASSWORD",
                "restore interface --> type=" + RecordType.PASSWORD + "  recordId=" + recordId
                        + "  eTag=" + eTag
                        + "  errorCode=" + result.errorCode + "  resultMsg="
                        + result.resultMsg
                        + "  conflictType=" + CacheType.conflictName(result.priority));

        return result;
    }

    /**
     * Used only by purgeLocalRecord, after which the local row is deleted unless the server
     * refused or returned an eTag conflict.
     */
    public final ConflictRecord purgeRecord(String recordId, long eTag)
            throws SyncException {
        ConflictRecord result = mSyncClient.purgeRecord("appPwd", recordId, eTag);
        PasswordsUtils.logDebug(
                "SYNC_PASSWORDS_PASSWORD",
                "purge interface --> type=" + RecordType.PASSWORD + "  recordId=" + recordId
                        + "  eTag=" + eTag
                        + "  errorCode=" + result.errorCode + "  resultMsg="
                        + result.resultMsg
                        + "  conflictType=" + CacheType.conflictName(result.priority));
        return result;
    }

    /**
     * Imports server items into local rows one at a time. Items that cannot be parsed, lack a
     * UUID, fail decryption, are unsupported credentials or already match a synced row are
     * skipped. Any exception stops the loop and returns false, leaving earlier items written. Both
     * onCancel and the unique-key conflict path in onSuccess call it.
     */
    public static boolean importCloudRecords(Account account, List<SyncItem> items) {
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        try {
            // Read once per call; when credentials are unsupported, any item carrying a
            // credentialName is skipped.
            boolean isSupport = CredentialSupportHelper.isCredentialSupported();
            PasswordsUtils.logDebug(
                    "SYNC_PASSWORDS_PASSWORD",
                    "onSyncCredentialsToLocal ---> isCredentialSupport = " + isSupport);

            for (SyncItem cloudItem : items) {
                PasswordRecord cloudRecord = parseCloudRecord(cloudItem, account);
                RecordState status = cloudItem.status;
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> start import cloud password record to local = "
                                + PasswordHelper.toDebugString(cloudItem) + "\n   " + cloudRecord);
                // The UUID is required because every later lookup and write matches on
                // accountUUID.
                if (cloudRecord == null || TextUtils.isEmpty(cloudRecord.accountUuid)) {
                    PasswordsUtils.logError(
                            "SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToLocal ---> account uuid must not null, skip = "
                                    + PasswordHelper.toDebugString(cloudItem));
                    continue;
                }

                // Turns the cloud's encrypted password JSON into the local payload and may delete
                // a never-synced local duplicate as a side effect, so it runs before the duplicate
                // eTag check below.
                boolean success = decryptE2eePassword(cloudRecord);
                if (!success) {
                    PasswordsUtils.logError(
                            "SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToLocal ---> decrypt password failed, skip this cloudSyncRecord = "
                                    + PasswordHelper.toDebugString(cloudItem));
                    continue;
                }
                if (!isSupport && cloudRecord.credentialName != null) {
                    PasswordsUtils.logError(
                            "SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToLocal ---> credential not support, skip this cloudSyncRecord, data = "
                                    + PasswordHelper.toDebugString(cloudItem));
                    continue;
                }

                // skip cloud records whose eTag the already synced local copy has
                boolean continueFlag = false;
                PasswordRecord currentRecord = queryRecordByUUID(cloudRecord.accountUuid);
                // Only rows at localStatus -1 qualify. A row with pending local changes (0, 1, 2
                // or 3) is overwritten by the cloud copy even when the eTags are equal.
                if (currentRecord != null && cloudRecord.eTag == currentRecord.eTag
                        && currentRecord.localStatus == -1) {
                    continueFlag = true;
                }
                if (continueFlag) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "onSyncCredentialsToLocal --> cloud/local with same e_tag , continue!");
                    continue;
                }

                String subKey = cloudRecord.accountUuid;
                // The cursor over the matching local rows is passed to the handler and closed once
                // the handler returns.
                try (Cursor cursor = resolver.query(
                        PasswordRecordColumns.SYNC_URI, null, "accountUUID = ? ",
                        new String[] {
                            subKey
                        }, null)) {
                    // status ordinals 0, 1 and 2 go to the NORMAL, DELETED and PURGED handlers
                    switch (status.ordinal()) {
                        case 0:
                            handleNormalCloudRecord(cursor, resolver, cloudItem, cloudRecord);
                            break;
                        case 1:
                            handleDeletedCloudRecord(cursor, resolver, cloudItem, cloudRecord);
                            break;
                        case 2:
                            handlePurgedCloudRecord(cursor, resolver, cloudItem, cloudRecord);
                            break;
                        default:
                            // Reached for any status ordinal above 2; the exception is caught by
                            // the outer catch, which ends the whole import with false.
                            throw new IllegalArgumentException("unknown sync status = " + status);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                    "onSyncCredentialsToLocal ---> parse to local db error and return sync = "
                            + e.getMessage());
            return false;
        }
    }

    /**
     * The password field holds JSON with the ciphertext and key parameters. Its parts are
     * decrypted with CipherUtil in mode 2, the plaintext's factor hash is computed, strength and
     * leak counts are reset to -1, and a never-synced local row with the same details and hash is
     * deleted. Any failure, including an empty plaintext, returns false and leaves the record
     * unchanged after the point of failure.
     */
    public static boolean decryptE2eePassword(PasswordRecord passwordRecord) {
        try {
            SecurityAnalyzer securityAnalyzer = SecurityAnalyzer
                    .getInstance(PasswordsApp.e);

            String encryptedPassword;
            JSONObject jsonData;
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                    "start e2ee decrypted , json = " + passwordRecord.password);
            jsonData = new JSONObject(passwordRecord
                    .password);
            encryptedPassword = jsonData.getString("encryptedPassword");
            CipherConfig params = new CipherConfig(
                    jsonData.getString("encryptedRecordKey"),
                    jsonData.getString("recordIV"),
                    jsonData.getLong("appKeyVersion"));
            SavedStateController controller = SavedStateController.getInstance();
            DisplayInfoConverter.checkNotMainThread("decryptData method should not run in main thread");
            controller.checkInitialized();
            // Both checks before this call run first, so a call from the main thread or before the
            // controller is initialised fails before any decryption.
            String decryptedData = new CipherUtil().crypt(encryptedPassword, params, 2);
            if (TextUtils.isEmpty(decryptedData)) {
                throw new PasswordException("decrypted password is null");
            }
            List<String> result = securityAnalyzer
                    .computeFactorValues(Collections.singletonList(decryptedData));

            // computeFactorValues is given a single-element list, so its first entry is the hash
            // for this password; that hash is also the last key in the duplicate search below.
            String factorHash = result.get(0);

            // -1 is set on both so that strength and leak data are computed again locally instead
            // of coming from the cloud record.
            passwordRecord.setPrivacyStrength(-1);
            passwordRecord.setLeakedTimes(-1L);

            passwordRecord.setFactorHash(factorHash);

            PasswordRecord localRecord = DataMigrationHelper.querySamePassword(
                    passwordRecord.packageName,
                    passwordRecord.itemName,
                    passwordRecord.userName,
                    passwordRecord.emailAddress,
                    passwordRecord.phone,
                    passwordRecord.domain,
                    passwordRecord.label,
                    factorHash);
            // a local record with the same info that was never synced is dropped
            if (localRecord != null && TextUtils.isEmpty(localRecord.cloudStatus)) {
                ContentResolver resolver = PasswordsApp.e.getContentResolver();
                boolean deleteLocal = deleteLocalRecord(resolver, localRecord);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "only migration local password with same info , delete = " + deleteLocal);
            }
            // Runs only after everything above succeeded, so a record that returns false never
            // carries a half-decrypted payload.
            passwordRecord.setEncryptedPayload(decryptedData);
            return true;
        } catch (Exception e) {
            PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                    "onSyncCredentialsToLocal --->  decrypted error = " + e + " info = "
                            + passwordRecord);
            return false;
        }
    }

    /**
     * Reads the IV from the stringIv column of the current cursor row and decrypts with the local
     * key, then re-encrypts with UiUtils.encryptPassword into the upload format. The record's
     * password is replaced in place, so the caller's record is changed only when true is returned.
     */
    public static boolean decryptLocalPassword(PasswordRecord inOutPasswordsRecord, Cursor cursor) {
        int indexIv = cursor.getColumnIndex("stringIv");
        String ivString = cursor.getString(indexIv);
        String passwordRst = SecurityHelper.aesDecrypt(inOutPasswordsRecord
                .password, ivString);
        if (passwordRst == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD", "decrypted password error by local key!");
            return false;
        }
        try {
            inOutPasswordsRecord.setPassword(UiUtils.encryptPassword(passwordRst));
            return true;
        } catch (PasswordException | JSONException | InterruptedException e) {
            PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_PASSWORD",
                    "decrypted password error by e2ee key!", e);
            return false;
        }
    }

    /**
     * Writes only eTag and leaves localStatus untouched, so the row stays dirty and is retried
     * with this eTag on the next pass.
     */
    public static void updateConflictETag(PasswordRecord passwordRecord) {
        ContentResolver resolver = PasswordsApp.e.getContentResolver();
        String[] selectionArgs = new String[] { passwordRecord.accountUuid };
        ContentValues values = new ContentValues();
        values.put("eTag", passwordRecord.eTag);
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                "onSyncCredentialsToServer --> update conflict ETag"
                        + passwordRecord.eTag);
        resolver.update(PasswordRecordColumns.SYNC_URI, values, "accountUUID = ? ", selectionArgs);
    }

    /**
     * Returns false for a null record, a refused purge, a type-2 conflict (after saving the new
     * eTag) or a SyncException; the local row is deleted only after a successful server purge.
     */
    public final boolean purgeLocalRecord(PasswordRecord passwordRecord) {
        if (passwordRecord != null) {
            try {
                ConflictRecord purgeResult = purgeRecord(passwordRecord.recordId,
                        passwordRecord.eTag);

                boolean success = purgeResult.success;
                String debugJson = success + ", description = " + purgeResult.getDescription()
                        + ", cloud record = " + PasswordHelper.toDebugString(purgeResult.local);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "handleExpiredLocalRecordBySyncedStatus ---> purge interface operation done, result = "
                                + debugJson);
                if (!success) {
                    return false;
                }
                int errorType = purgeResult.priority;
                if (errorType != 1) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                            "handleExpiredLocalRecordBySyncedStatus ---> purge sync conflict = "
                                    + CacheType.conflictName(errorType));
                    if (errorType == 2) {
                        passwordRecord.setETag(purgeResult.remote.eTag);
                        updateConflictETag(passwordRecord);
                        return false;
                    }
                }
                return deleteLocalRecord(PasswordsApp.e.getContentResolver(), passwordRecord);
            } catch (SyncException e) {
                PasswordsUtils.logErrorWithThrowable(
                        "SYNC_PASSWORDS_PASSWORD",
                        "handleExpiredLocalRecordBySyncedStatus ---> schedule expire local record err = ",
                        e);
            }
        }
        return false;
    }

    /**
     * With no local row, the cloud record is inserted with localStatus 2. With an existing row, it
     * is updated to 2 unless it was already 3, so a pending local purge is not lost. A null cursor
     * does nothing.
     */
    public static void handleDeletedCloudRecord(Cursor cursor,
            ContentResolver resolver,
            SyncItem cloudSyncRecord, PasswordRecord cloudRecord) {
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cloudRecord.setLocalStatus(2);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> DELETED : new cloud record , insert to local db = "
                                + insertLocalRecord(
                                        resolver, cloudRecord));
            } else if (cursor.moveToNext()) {
                PasswordRecord recordJson = PasswordRecord.fromCursor(cursor);
                cloudRecord.setLocalStatus(
                        recordJson.localStatus == 3
                                ? 3
                                : 2);
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> DELETED : update cloud record , update to local db = "
                                + updateLocalRecord(resolver, cloudRecord) +
                                ", cloud = " + PasswordHelper.toDebugString(cloudSyncRecord)
                                + " , local = " + recordJson);
            }
        }
    }

    /**
     * Deletes the local row by the cloud record's accountUUID; the local row is read only for the
     * log. When no local row exists, nothing is written.
     */
    public static void handlePurgedCloudRecord(Cursor cursor, ContentResolver resolver,
            SyncItem cloudSyncRecord,
            PasswordRecord passwordRecord) {
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> PURGED : local record does not exist , return!");
            } else if (cursor.moveToNext()) {
                PasswordRecord recordJson = PasswordRecord.fromCursor(cursor);
                boolean deleted = deleteLocalRecord(resolver, passwordRecord);
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> PURGED : purge cloud record , purge and delete item to local db = "
                                + deleted +
                                ", cloud = " + PasswordHelper.toDebugString(cloudSyncRecord) + " , local = "
                                + recordJson);
            }
        }
    }

    /**
     * Both the insert and the update store localStatus -1, which later lets importCloudRecords
     * skip an item whose eTag equals the one already stored.
     */
    public static void handleNormalCloudRecord(Cursor cursor,
            ContentResolver resolver,
            SyncItem cloudSyncRecord, PasswordRecord cloudRecord) {
        if (cursor != null) {
            cloudRecord.setLocalStatus(-1);
            if (cursor.getCount() == 0) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> NORMAL : new cloud record , insert to local db = "
                                + insertLocalRecord(
                                        resolver, cloudRecord));
            } else if (cursor.moveToNext()) {
                PasswordRecord recordJson = PasswordRecord.fromCursor(cursor);
                PasswordsUtils.logDebug(
                        "SYNC_PASSWORDS_PASSWORD",
                        "onSyncCredentialsToLocal ---> NORMAL : update cloud record , update to local db = "
                                + updateLocalRecord(resolver, cloudRecord) +
                                ", cloud = " + PasswordHelper.toDebugString(cloudSyncRecord)
                                + " , local = " + recordJson);
            }
        }
    }

    /**
     * Copies each key that is present and not JSON null into both the matching field and the
     * values map; keys that are absent leave both untouched. password, signatures, accountUUID,
     * creationTime and modificationTime go through setters instead. A null content returns null.
     * An exception part-way keeps the partly filled record, and the server fields are added to it
     * below.
     */
    public static PasswordRecord parseCloudRecord(SyncItem cloudSyncRecord,
            Account account) {
        JSONObject content = cloudSyncRecord.content;
        Uri uri = PasswordRecord.CONTENT_URI;
        PasswordsUtils.logDebug(
                "SYNC_PASSWORDS_PasswordRecordsData",
                "start parse cloud content json = " + PasswordHelper.desensitizeCloudJson(content)
                        + " , local accountUUID = accountUUID");

        PasswordRecord passwordRecord = null;
        try {
            if (content != null) {
                passwordRecord = new PasswordRecord();
                ContentValues values = passwordRecord.values;
                if (content.has("packageName")
                        && !content.isNull("packageName")) {
                    String packageName = content.optString("packageName");
                    passwordRecord.packageName = packageName;
                    values.put("packageName", packageName);
                }

                if (content.has("name")
                        && !content.isNull("name")) {
                    String name = content.optString("name");
                    passwordRecord.itemName = name;
                    values.put("name", name);
                }
                if (content.has("userName")
                        && !content.isNull("userName")) {
                    String userName = content.optString("userName");
                    passwordRecord.userName = userName;
                    values.put("userName", userName);
                }
                if (content.has("phone")
                        && !content.isNull("phone")) {
                    String phone = content.optString("phone");
                    passwordRecord.phone = phone;
                    values.put("phone", phone);
                }
                if (content.has("emailAddress")
                        && !content.isNull("emailAddress")) {
                    String emailAddress = content.optString("emailAddress");
                    passwordRecord.emailAddress = emailAddress;
                    values.put("emailAddress", emailAddress);
                }

                // Set through the setter and not put into values here; the value is still the
                // cloud's encrypted JSON, which decryptE2eePassword reads later.
                if (content.has("password")
                        && !content.isNull("password")) {
                    String encryptedPassword = content.optString("password");
                    passwordRecord.setPassword(encryptedPassword);
                }

                if (content.has("signatures")
                        && !content.isNull("signatures")) {
                    String signatures = content.optString("signatures");
                    passwordRecord.setSignatures(signatures);
                }

                if (content.has("secretKey")
                        && !content.isNull("secretKey")) {
                    String secretKey = content.optString("secretKey");
                    passwordRecord.secretKey = secretKey;
                    values.put("secretKey", secretKey);
                }
                if (content.has("credentialName")
                        && !content.isNull("credentialName")) {
                    String credentialName = content.optString("credentialName");
                    passwordRecord.credentialName = credentialName;
                    values.put("credentialName", credentialName);
                }

                // use cloud uuid to check local data existing
                if (content.has("accountUUID")
                        && !content.isNull("accountUUID")) {
                    String accountUUID = content.optString("accountUUID");
                    passwordRecord.setAccountUuid(accountUUID);
                }
                if (content.has("domain")
                        && !content.isNull("domain")) {
                    String domain = content.optString("domain");
                    passwordRecord.domain = domain;
                    values.put("domain", domain);
                }

                if (content.has("label")
                        && !content.isNull("label")) {
                    String label = content.optString("label");
                    passwordRecord.label = label;
                    values.put("label", label);
                }

                if (content.has("remarkNotes")
                        && !content.isNull("remarkNotes")) {
                    String remarkNotes = content.optString("remarkNotes");
                    passwordRecord.remarkNotes = remarkNotes;
                    values.put("remarkNotes", remarkNotes);
                }

                if (content.has("passkeyId")
                        && !content.isNull("passkeyId")) {
                    String passkeyId = content.optString("passkeyId");
                    passwordRecord.passkeyId = passkeyId;
                    values.put("passkeyId", passkeyId);
                }

                if (content.has("creationTime")
                        && !content.isNull("creationTime")) {
                    long createTime = content.optLong("creationTime");
                    passwordRecord.setCreationTime(createTime);
                }
                if (content.has("modificationTime")
                        && !content.isNull("modificationTime")) {
                    long modificationTime = content.optLong("modificationTime");
                    passwordRecord.setModificationTime(modificationTime);
                }

                if (content.has("captiveWifiSSID")
                        && !content.isNull("captiveWifiSSID")) {
                    String ssid = content.optString("captiveWifiSSID");
                    passwordRecord.captiveWifiSsid = ssid;
                    values.put("captiveWifiSSID", ssid);
                }

                if (content.has("captiveWifiBSSID")
                        && !content.isNull("captiveWifiBSSID")) {
                    String bssid = content.optString("captiveWifiBSSID");
                    passwordRecord.captiveWifiBssid = bssid;
                    values.put("captiveWifiBSSID", bssid);
                }

                if (content.has("syncExtensionStr1")
                        && !content.isNull("syncExtensionStr1")) {
                    String syncExtensionStr1 = content.optString("syncExtensionStr1");
                    passwordRecord.syncExtensionStr1 = syncExtensionStr1;
                    values.put("syncExtensionStr1", syncExtensionStr1);
                }

                if (content.has("syncExtensionStr2")
                        && !content.isNull("syncExtensionStr2")) {
                    String syncExtensionStr2 = content.optString("syncExtensionStr2");
                    passwordRecord.syncExtensionStr2 = syncExtensionStr2;
                    values.put("syncExtensionStr2", syncExtensionStr2);
                }

                if (content.has("syncExtensionStr3")
                        && !content.isNull("syncExtensionStr3")) {
                    String syncExtensionStr3 = content.optString("syncExtensionStr3");
                    passwordRecord.syncExtensionStr3 = syncExtensionStr3;
                    values.put("syncExtensionStr3", syncExtensionStr3);
                }

                // optInt returns 0 for a value that cannot be read as a number, so a malformed
                // entry is stored as 0 rather than skipped.
                if (content.has("syncExtensionNum1")
                        && !content.isNull("syncExtensionNum1")) {
                    int syncExtensionNum1 = content.optInt("syncExtensionNum1");
                    passwordRecord.syncExtensionNum1 = syncExtensionNum1;
                    values.put("syncExtensionNum1", syncExtensionNum1);
                }

                if (content.has("syncExtensionNum2")
                        && !content.isNull("syncExtensionNum2")) {
                    int syncExtensionNum2 = content.optInt("syncExtensionNum2");
                    passwordRecord.syncExtensionNum2 = syncExtensionNum2;
                    values.put("syncExtensionNum2", syncExtensionNum2);
                }

                if (content.has("syncExtensionNum3")
                        && !content.isNull("syncExtensionNum3")) {
                    int syncExtensionNum3 = content.optInt("syncExtensionNum3");
                    passwordRecord.syncExtensionNum3 = syncExtensionNum3;
                    values.put("syncExtensionNum3", syncExtensionNum3);
                }
            }
        } catch (Exception e) {
            PasswordsUtils.logExceptionUpload(e, "SYNC_PASSWORDS_PasswordRecordsData",
                    "from server content json error = ");
        }

        if (passwordRecord == null) {
            PasswordsUtils.logError("SYNC_PASSWORDS_PASSWORD",
                    "syncRecordToPasswordRecords --> parse record null = " + cloudSyncRecord);
            return null;
        }
        ContentValues values = passwordRecord.values;
        // The server identity fields are applied outside the try, so they are set even when
        // parsing the content failed part-way.
        passwordRecord.recordId = cloudSyncRecord.id;
        values.put("id", cloudSyncRecord.id);

        passwordRecord.uniqueKey = cloudSyncRecord.uniqueKey;
        values.put("uniqueKey", cloudSyncRecord.uniqueKey);

        passwordRecord.parentId = cloudSyncRecord.parentId;
        values.put("parentId", cloudSyncRecord.parentId);

        // The enum name, such as NORMAL or DELETED, is what the upload dispatch in onSuccess later
        // compares against.
        passwordRecord.cloudStatus = cloudSyncRecord.status.name();
        values.put("status", passwordRecord.cloudStatus);

        // The cloud eTag is what importCloudRecords compares with the stored row to skip records
        // that have already been synced.
        passwordRecord.setETag(cloudSyncRecord.eTag);

        passwordRecord.accountId = account.name;
        values.put("accountId", account.name);

        return passwordRecord;
    }
}

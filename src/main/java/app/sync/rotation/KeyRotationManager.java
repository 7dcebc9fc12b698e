/*
 * Decides whether app key rotation work is needed and, when the four max app key versions
 * disagree, aligns them. rotateKeyIfAllowed runs on a worker thread. It gates on cloud migration
 * sync status, the sync switch, a single-row local refresh record and a server refresh status. The
 * local refresh record is repaired when it has several rows, no row, or another account's row.
 * When every gate passes, it reads the PDC, cloud hardware, local database and TA versions. If
 * they differ, it writes the cloud hardware version to PDC and local storage and imports it into
 * the TA under the shared lock. The other methods supply the TA read, the TA import and the
 * refresh-row insert and update.
 */
package app.sync.rotation;

import app.autofill.privacy.FidoRefreshStatusColumns;
import app.autofill.privacy.MaxVersionColumns;
import app.autofill.privacy.PrivacyDataDbHelper;
import app.callbacks.FidoSyncManager;
import codec.ResponseParser;
import fetch.FetchModeMapper;
import fido.FidoAuthException;
import keybagservice.KeyBagService;
import keybagservice.KeyBagServiceProxy;
import app.keybox.CallbackPool;
import app.keybox.KeyBoxCallback;
import app.keybox.KeyBoxServiceManager;
import keybox.ipc.KeyBoxServiceProxy;
import keybox.ipc.KeyBoxService;
import app.async.AnalyticsEventSink;
import app.async.SharedState;
import app.passwords.auth.AuthCallback;
import app.passwords.auth.AuthMethod;
import app.password.util.PasswordHelper;
import app.sync.CredentialSupportHelper;
import app.sync.MasterKeyUtils;
import app.sync.Utils;
import app.sync2.SyncException;
import tlv.TlvBuilder;
import tlv.TlvItem;
import app.util.log.Logger2;
import analytics.ApiUrls;
import analytics.MigrationHelper;
import app.logging.PasswordsUtils;
import text.StringUtils;
import util.StringHelper;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.miui.passwords.password.cloud_migration.CloudMigrationProvider;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import miui.accounts.ExtraAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyRotationManager {
    /**
     * Server endpoint queried by rotateKeyIfAllowed to learn whether the PDC refresh has finished;
     * its reply's "status" boolean is read.
     */
    public static final String pdcRefreshStatusUrl = StringHelper.concat(new StringBuilder(), ApiUrls.baseUrl, "/mic/pdc/v4.1/business/passwords/refreshstatus");

    /**
     * Sends the account name as one TLV item to the keybag TA and reads the reply map. Key 1281
     * must be "success" and key 1286 holds the version as a decimal string. Every failure inside
     * the try, including the FidoAuthExceptions it throws itself, lands in the catch below, so the
     * method returns -102 rather than throwing.
     */
    public static long getCurTaAppKeyVersion(Account account) {
        String name = account.name;
        ExecutorService executor = MasterKeyUtils.executor;
        // -102 is returned for an empty name, a missing keybag service or any failed TA call.
        // rotateKeyIfAllowed treats it as "cannot rotate".
        long curTaAppKeyVersion = -102;
        if (!TextUtils.isEmpty(name)) {
            KeyBagService keybagService = MasterKeyUtils.getKeybagService();
            if (keybagService != null) {
                try {
                    // The request carries the account name as a single TLV item
                    TlvBuilder tlvBuilder = new TlvBuilder();
                    byte[] nameBytes = name != null ? name.getBytes(StandardCharsets.UTF_8) : new byte[0];
                    tlvBuilder.items.add(new TlvItem(nameBytes));
                    byte[] request = tlvBuilder.build();
                    AnalyticsEventSink response = ResponseParser.parse(((KeyBagServiceProxy) keybagService).invokeTa(request.length, request));
                    HashMap resultFromTA = (HashMap) response.values;
                    String str = (String) resultFromTA.get(1281);
                    // For example, a status of "error" throws here, is caught below, logged, shuts
                    // the service down and yields -102.
                    if (!"success".equals(str)) {
                        throw new FidoAuthException(1321, null, "call ta method failed: " + str);
                    }
                    try {
                        // A missing 1286 entry makes Long.parseLong(null) throw
                        // NumberFormatException, which is rewrapped and then caught by the outer
                        // catch.
                        long parseLong = Long.parseLong((String) resultFromTA.get(1286));
                        Logger2.log(4, null, new Object[]{"SYNC_PASSWORDS_MasterKeyUtils", "getCurTAAppKeyVersion, taAppKeyVersion = " + parseLong});
                        return parseLong;
                    } catch (NumberFormatException e) {
                        throw new FidoAuthException(1321, e, "getAppKeyVersion failed");
                    }
                } catch (Exception e) {
                    Logger2.error("SYNC_PASSWORDS_MasterKeyUtils", StringUtils.appendThrowable(e, new StringBuilder("getCurTAAppKeyVersion, failed, e = ")));
                    // The keybag service is shut down only on failure. The success path returns
                    // without this call.
                    MasterKeyUtils.shutdownKeybagTAService(keybagService);
                }
            }
        }
        return curTaAppKeyVersion;
    }

    /**
     * Must run on a worker thread. It binds the KeyBox service, passes the account name, version
     * and a pooled callback, then blocks in awaitResult until the callback completes.
     */
    public static void importAppKeyToTa(Context context, long appKeyVersion) throws InterruptedException, FidoAuthException {
        KeyBoxServiceManager instance = KeyBoxServiceManager.getInstance(context);
        MigrationHelper.assertWorkerThread();
        KeyBoxCallback obtain = CallbackPool.obtain();
        String accountName = instance.getAccountName();
        AtomicInteger atomicInteger = instance.activeCalls;
        // activeCalls brackets the whole bind-and-wait. The finally block decrements it before
        // scheduleUnbind, even when the call throws.
        atomicInteger.incrementAndGet();
        try {
            KeyBoxService bindService = instance.bindService();
            KeyBoxServiceManager.checkService(bindService);
            ((KeyBoxServiceProxy) bindService).setTimeoutListener(accountName, appKeyVersion, obtain);
            obtain.awaitResult();
        } catch (RemoteException e) {
            // Set before the finally's recycle runs, so a callback from a failed remote call is
            // not marked reusable. The RemoteException is rewrapped with code 1343.
            obtain.reusable = false;
            throw new FidoAuthException(1343, e, "importAppKeyToTA failed");
        } finally {
            obtain.recycle();
            atomicInteger.decrementAndGet();
            instance.scheduleUnbind();
        }
    }

    /**
     * Inserts the refresh row with fixed defaultUniqueId 0, the account id, status i and the
     * current time. Returns whether the provider gave back a URI.
     */
    public static boolean insertRefreshStatus(int i, Context context, String accountId) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("defaultUniqueId", 0);
        contentValues.put("accountID", accountId);
        contentValues.put("refreshStatus", Integer.valueOf(i));
        contentValues.put("refreshModifiedTime", Long.valueOf(System.currentTimeMillis()));
        Uri insert = contentResolver.insert(FidoRefreshStatusColumns.CONTENT_URI, contentValues);
        return insert != null;
    }

    /**
     * Returns true when a version could not be read or unification failed. Returns false when
     * there is no account, a gate fails, a -102 version is seen or all versions already match.
     */
    public static boolean rotateKeyIfAllowed(Context context) {
        MigrationHelper.assertWorkerThread();
        Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
        if (xiaomiAccount != null) {
            MigrationHelper.assertWorkerThread();
            Bundle call = context.getContentResolver().call(CloudMigrationProvider.CLOUD_MIGRATION_URI, "getSyncingStatusForRotation", (String) null, (Bundle) null);
            // Counts as syncing unless a bundle came back with isSyncingResult false. A null
            // bundle or a missing key (default true) blocks rotation.
            boolean syncing = !(call != null && !call.getBoolean("isSyncingResult", true));
            boolean isSyncSwitchOn = PasswordHelper.isSyncSwitchOn();
            Account refreshAccount = ExtraAccountManager.getXiaomiAccount(context);
            // Stays 1 unless a valid refresh record of the current account is found
            int refreshStatus = 1;
            // Without an account the refresh table is cleared and refreshStatus stays 1, so
            // rotation is not allowed.
            if (refreshAccount == null) {
                PrivacyDataDbHelper.clearFidoRefreshStatus();
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationManager", "account is null , return !");
            } else {
                String accountName = refreshAccount.name;
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = FidoRefreshStatusColumns.CONTENT_URI;
                Cursor query = contentResolver.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
                try {
                    // More than one row breaks the single-row rule. All rows are cleared and a
                    // status 0 row is inserted for this account, leaving refreshStatus at 1.
                    if (query != null && query.getCount() > 1) {
                        PasswordsUtils.logError("SYNC_PASSWORDS_KeyRotationManager", "refresh items count invalid , clear all items = " + PrivacyDataDbHelper.clearFidoRefreshStatus() + " new insert = " + insertRefreshStatus(0, context, accountName));
                    } else if (query != null && query.moveToNext()) {
                        String string = query.getString(query.getColumnIndexOrThrow("accountID"));
                        int i = query.getInt(query.getColumnIndexOrThrow("refreshStatus"));
                        // A row from a different account is rewritten to this account with status
                        // 0. Refresh must then complete again before rotation.
                        if (!accountName.equals(string)) {
                            PasswordsUtils.logError("SYNC_PASSWORDS_KeyRotationManager", "refresh account changed , update = " + updateRefreshStatus(context, string, accountName));
                        } else {
                            // Map the stored status code back to its status value
                            int[] statusCodes = FetchModeMapper.getStatusCodes(2);
                            int length = statusCodes.length;
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    throw new IllegalArgumentException("Invalid status code: " + i);
                                }
                                int status = statusCodes[index];
                                if (FetchModeMapper.toStatus(status) == i) {
                                    refreshStatus = status;
                                    break;
                                }
                                index++;
                            }
                        }
                    } else {
                        // Reached on a null cursor or an empty table. A fresh status 0 row is
                        // inserted for this account.
                        PasswordsUtils.logError("SYNC_PASSWORDS_KeyRotationManager", "refresh insert new status , insert = " + insertRefreshStatus(0, context, accountName));
                    }
                } catch (Throwable th) {
                    if (query != null) {
                        try {
                            query.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (query != null) {
                    query.close();
                }
            }
            // Only status 2 means the local refresh is done. The server is asked only in that
            // case.
            boolean localRefreshCompleted = 2 == refreshStatus;
            boolean pdcRefreshCompleted;
            if (localRefreshCompleted) {
                boolean optBoolean;
                try {
                    // A null data object or a SyncException counts as not completed. optBoolean
                    // also yields false when "status" is absent.
                    JSONObject json = Utils.requestServer(pdcRefreshStatusUrl, null, true).data;
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationManager", "check pdc refresh status = " + json);
                    if (json != null) {
                        optBoolean = json.optBoolean("status");
                    } else {
                        optBoolean = false;
                    }
                } catch (SyncException e) {
                    PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyRotationManager", "check pdc refresh status error ", e);
                    optBoolean = false;
                }
                pdcRefreshCompleted = optBoolean;
            } else {
                pdcRefreshCompleted = false;
            }
            PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationManager", "check rotation if allowed , not syncing = " + (!syncing) + " , syncOn = " + isSyncSwitchOn + " , localRefreshCompleted = " + localRefreshCompleted + " , pdcRefreshCompleted = " + pdcRefreshCompleted);
            // All four conditions must hold. For example, sync switch off means falling through to
            // the log and returning false.
            if (!syncing && isSyncSwitchOn && localRefreshCompleted && pdcRefreshCompleted) {
                AnalyticsEventSink instance = AnalyticsEventSink.getInstance();
                AuthMethod authMethod = AuthMethod.FIDO;
                AuthCallback callback = instance.getCallback(authMethod);
                FidoSyncManager fidoSyncManager = callback instanceof FidoSyncManager ? (FidoSyncManager) callback : null;
                long pdcVersion;
                // No FIDO callback of type FidoSyncManager gives -102. A JSONException while
                // querying PDC gives -101.
                if (fidoSyncManager != null) {
                    try {
                        pdcVersion = fidoSyncManager.queryPdcMaxAppKeyRecord().pdcMaxAppKeyVersion;
                    } catch (JSONException e) {
                        PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_FIDO", "getPDCMaxAppKeyVersion ---> error = ", e);
                        pdcVersion = -101;
                    }
                } else {
                    PasswordsUtils.logError("SYNC_PASSWORDS_KeyRotationManager", "getPDCMaxAppKeyVersion error TA support = " + CredentialSupportHelper.isBrivaTorSupported());
                    pdcVersion = -102;
                }
                long curTaAppKeyVersion = getCurTaAppKeyVersion(xiaomiAccount);
                // A -102 from PDC or TA ends the check with false before the cloud or local
                // versions are read.
                if (pdcVersion == -102 || curTaAppKeyVersion == -102) {
                    return false;
                }
                long cloudVersion;
                try {
                    // Any FidoAuthException or InterruptedException here marks the cloud hardware
                    // version as unreadable (-101).
                    cloudVersion = KeyBoxServiceManager.getInstance(context).refreshMaxAppKeyVersion();
                } catch (FidoAuthException | InterruptedException e) {
                    PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyRotationManager", "getCloudHardwareEncryptedMaxAppKeyVersionAndRefresh error = ", e);
                    cloudVersion = -101;
                }
                String accountName = xiaomiAccount.name;
                Cursor query2 = context.getContentResolver().query(MaxVersionColumns.CONTENT_URI, (String[]) null, (String) null, (String[]) null, (String) null);
                long localVersion;
                // Local version rules: a null cursor gives -101. Several rows, no row, or another
                // account's row give -100, with the table cleared in the first and last cases.
                // Otherwise maxSpaceVersion is used.
                if (query2 == null) {
                    localVersion = -101;
                } else {
                    try {
                        if (query2.getCount() > 1) {
                            PasswordsUtils.logError("SYNC_PASSWORDS_KeyRotationManager", "max version items count invalid , clear all items = " + PrivacyDataDbHelper.clearMaxVersionRecord());
                            localVersion = -100;
                        } else if (!query2.moveToNext()) {
                            localVersion = -100;
                        } else {
                            String string2 = query2.getString(query2.getColumnIndexOrThrow("accountID"));
                            localVersion = query2.getLong(query2.getColumnIndexOrThrow("maxSpaceVersion"));
                            if (!accountName.equals(string2)) {
                                PasswordsUtils.logError("SYNC_PASSWORDS_KeyRotationManager", "account changed , clear all = " + PrivacyDataDbHelper.clearMaxVersionRecord());
                                localVersion = -100;
                            }
                        }
                    } catch (Throwable th2) {
                        try {
                            query2.close();
                        } catch (Throwable th3) {
                            th2.addSuppressed(th3);
                        }
                        throw th2;
                    }
                    query2.close();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("get max app key version , pdc = ");
                sb.append(pdcVersion);
                sb.append(" , cloud hardware = ");
                sb.append(cloudVersion);
                sb.append(" , local = ");
                sb.append(localVersion);
                sb.append(" , ta = ");
                sb.append(curTaAppKeyVersion);
                sb.append(" ");
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationManager", sb.toString());
                // Any -101 means a version could not be read, so true is returned without changes.
                // -100 is not caught here, so a missing local record moves on to unification.
                if (pdcVersion == -101 || cloudVersion == -101 || localVersion == -101 || curTaAppKeyVersion == -101) {
                    return true;
                }
                // Example: pdc 5, cloud 5, local -100, ta 5 is not all equal, so the versions are
                // unified to 5.
                if (pdcVersion == cloudVersion && cloudVersion == localVersion && localVersion == curTaAppKeyVersion) {
                    return false;
                }
                // Align PDC, local and TA to the cloud hardware version
                boolean unified;
                try {
                    // markLocked sits inside the try, so the finally's reset releases the shared
                    // state whatever happens during the update and import.
                    SharedState.sharedState.markLocked();
                    try {
                        AuthCallback callback2 = AnalyticsEventSink.getInstance().getCallback(authMethod);
                        FidoSyncManager fidoSyncManager2 = callback2 instanceof FidoSyncManager ? (FidoSyncManager) callback2 : null;
                        if (fidoSyncManager2 == null) {
                            unified = false;
                        } else {
                            // PDC and local are updated to the cloud hardware version first. The
                            // TA import runs only if that update succeeded.
                            boolean updatePdcAndLocalMaxAppKeyVersion = fidoSyncManager2.updatePdcAndLocalMaxAppKeyVersion(xiaomiAccount, cloudVersion);
                            StringBuilder sb3 = new StringBuilder("unifyMaxAppKeyVersions update PDC and local success = ");
                            sb3.append(updatePdcAndLocalMaxAppKeyVersion);
                            sb3.append(" , version = ");
                            sb3.append(cloudVersion);
                            PasswordsUtils.logError("SYNC_PASSWORDS_KeyRotationManager", sb3.toString());
                            if (updatePdcAndLocalMaxAppKeyVersion) {
                                importAppKeyToTa(context, cloudVersion);
                                unified = true;
                            } else {
                                unified = false;
                            }
                        }
                    } catch (InterruptedException | FidoAuthException e) {
                        PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyRotationManager", "unifyMaxAppKeyVersions error = ", e);
                        unified = false;
                    }
                } finally {
                    SharedState.sharedState.reset();
                }
                StringBuilder sb4 = new StringBuilder();
                sb4.append("scheduleRotationCheckTask , unify all appKey version done = ");
                sb4.append(unified);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationManager", sb4.toString());
                if (unified) {
                    // Triggered only after a successful unification.
                    PasswordHelper.runInBackground(context, null);
                }
                // Returns false once unified and true when unification failed.
                return !unified;
            }
        }
        // Reached when there is no account or a rotation gate failed.
        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyRotationManager", "account is null or not allowed rotation!");
        return false;
    }

    /**
     * Moves refresh rows of oldAccountId to newAccountId and resets them to status 0 with the
     * current time. Returns true when at least one row changed.
     */
    public static boolean updateRefreshStatus(Context context, String oldAccountId, String newAccountId) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("defaultUniqueId", 0);
        contentValues.put("accountID", newAccountId);
        contentValues.put("refreshStatus", 0);
        contentValues.put("refreshModifiedTime", Long.valueOf(System.currentTimeMillis()));
        Uri uri = FidoRefreshStatusColumns.CONTENT_URI;
        String[] selectionArgs = new String[1];
        selectionArgs[0] = oldAccountId;
        return contentResolver.update(uri, contentValues, "accountID = ? ", selectionArgs) > 0;
    }
}

/*
 * Answers three string-named `call` requests: reporting whether a credential sync is running,
 * estimating how long a key-bag sync would take from cloud record counts, and running the
 * migration of old cloud passwords and passkeys to local storage. The status and migration
 * requests share the flag in `SharedState.sharedState`, read and set under its monitor, so a
 * migration in progress is visible to status callers and blocks a second migration. Per-account
 * migration progress is kept in secure settings and an attempt counter in shared preferences, so
 * repeated calls retry only what has not yet succeeded. The insert, query, update, delete and type
 * operations are stubs.
 */
package com.miui.passwords.password.cloud_migration;

import host.WrappedHost;

import app.security.PasswordGroups;

import passwords.sync.SyncUrlProvider;
import passwords.sync.KeyBagCredentialSyncManager;

import app.async.SharedState;
import app.async.TimestampFlag;

import app.context.AppContextHolder;

import app.logging.PasswordsUtils;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;

import security2.SecurityAnalyzer;

import miui.accounts.ExtraAccountManager;

import app.sync.FeatureSupport;

import app.keybox.KeyBoxServiceManager;

import fido.FidoAuthException;

import app.sync2.SyncItem;

import passwords.sync.SyncUrlProvider;

public class CloudMigrationProvider extends ContentProvider {
    public static final Uri CLOUD_MIGRATION_URI = Uri.parse("content://passwords.cloud.migration");

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        // An unrecognised method name skips every case and returns an empty bundle; a null method
        // throws NullPointerException from the string switch.
        switch (method) {
            case "getSyncingStatusForCloudMigration":
            case "getSyncingStatusForRotation":
                TimestampFlag syncFlag = SharedState.sharedState;
                boolean isSyncing;
                // The flag is read under the same monitor that the migration case uses to claim
                // it, so the value seen is consistent with a claim in progress.
                synchronized (syncFlag.monitor) {
                    isSyncing = syncFlag.locked;
                }
                bundle.putBoolean("isSyncingResult", isSyncing);
                PasswordsUtils.logDebug("SYNC_PASSWORDS_CloudMigrationProvider", "from = getSyncingStatusForRotation , syncing = " + isSyncing + " ");
                break;
            case "statisticKeyBagSyncTimeConsume":
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "-----------> start statistic total process time <-----------");
                // -1 is the failure value returned to the caller; it stays -1 unless a positive
                // master key version is found and at least one record list is fetched.
                long consumeTimeInSeconds = -1;
                String resultMessage;
                int oldPasswordsSize = 0;
                int oldPasskeysSize = 0;
                try {
                    // Creates the shared delegate on first use, exactly as the migration case
                    // does, before any cloud fetch relies on it.
                    if (KeyBagCredentialSyncManager.delegate == null) {
                        KeyBagCredentialSyncManager.delegate = new WrappedHost(17, new PasswordGroups("miuiautofill", "default", new SyncUrlProvider(0), 9));
                    }
                    SyncItem cloudMasterKey = KeyBagCredentialSyncManager.fetchCloudMasterKey();
                    long cloudNewestMasterKeyVersion = -1;
                    if (cloudMasterKey != null) {
                        // A missing master key, or a missing `spaceVersion` (which falls back to
                        // -1), leaves the version non-positive and skips the estimate.
                        cloudNewestMasterKeyVersion = cloudMasterKey.content.optLong("spaceVersion", -1);
                    }

                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Fetched cloudNewestMasterKeyVersion =" + cloudNewestMasterKeyVersion);
                    if (cloudNewestMasterKeyVersion > 0) {
                        // From here the result defaults to 0, so two successful but empty lists
                        // report 0 seconds rather than failure.
                        consumeTimeInSeconds = 0;
                        List oldPasswordsCloudRecords = KeyBagCredentialSyncManager.fetchRecords(1, cloudNewestMasterKeyVersion, true);
                        List oldPasskeysCloudRecords = KeyBagCredentialSyncManager.fetchRecords(3, cloudNewestMasterKeyVersion, true);
                        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Fetched records: " + "oldPasswordsCloudRecords=" + (oldPasswordsCloudRecords == null ? "null" : "non-null") + ", " + "oldPasskeysCloudRecords=" +(oldPasskeysCloudRecords == null ? "null" : "non-null"));
                        // If both fetches return null, nothing was fetched, and the result goes
                        // back to -1.
                        if (oldPasswordsCloudRecords == null && oldPasskeysCloudRecords == null) {
                            PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Branch: Both passwords and passkeys records query failed (all null)");
                            consumeTimeInSeconds = -1;
                        } else if (oldPasswordsCloudRecords != null && oldPasskeysCloudRecords != null) {
                            PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Branch: Both passwords and passkeys records query succeeded");
                            oldPasswordsSize = oldPasswordsCloudRecords.size();
                            oldPasskeysSize = oldPasskeysCloudRecords.size();
                            // Estimated 100 ms per password and 150 ms per passkey, rounded up to whole seconds
                            long totalSeconds = (oldPasswordsSize * 100L) + (oldPasskeysSize * 150L);
                            if (totalSeconds > 0) {
                                consumeTimeInSeconds = (totalSeconds + 999) / 1000;
                            }
                        } else {
                            // Exactly one list is null here. If the other list is empty, the
                            // result is -1 so the caller retries, unlike the both-empty case
                            // above, which returns 0.
                            if ((oldPasswordsCloudRecords != null && oldPasswordsCloudRecords.isEmpty()) || (oldPasskeysCloudRecords != null && oldPasskeysCloudRecords.isEmpty())) {
                                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Sub-branch: Succeeded record list is empty (cannot return 0, need retry)");
                                consumeTimeInSeconds = -1;
                            } else {
                                PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Sub-branch: One record list has data, one is null (calculate time normally)");
                                if (oldPasswordsCloudRecords != null) {
                                    oldPasswordsSize = oldPasswordsCloudRecords.size();
                                }
                                if (oldPasskeysCloudRecords != null) {
                                    oldPasskeysSize = oldPasskeysCloudRecords.size();
                                }
                                // The null list counts as zero entries, so only the fetched list
                                // adds to the estimate.
                                long totalSeconds = (oldPasswordsSize * 100L) + (oldPasskeysSize * 150L);
                                if (totalSeconds > 0) {
                                    consumeTimeInSeconds = (totalSeconds + 999) / 1000;
                                }
                            }
                        }
                    }
                    if (consumeTimeInSeconds != -1) {
                        resultMessage = "Time statistics completed - " +
                                "Password count: " + oldPasswordsSize + ", " +
                                "Passkey count: " + oldPasskeysSize + ", Total time: " + consumeTimeInSeconds + " seconds";
                    } else {
                        resultMessage = "Time statistics failed - No valid data obtained or exception occurred";
                    }
                } catch (Exception e) {
                    PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Failed to get cloud records size and statistic time", e);
                    consumeTimeInSeconds = -1;
                    resultMessage = "Time statistics failed - No valid data obtained or exception occurred";
                } catch (Throwable t) {
                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "Time statistics failed - No valid data obtained or exception occurred");
                    PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "-----------> end statistic total process time <-----------");
                    throw t;
                }
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", resultMessage);
                PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "-----------> end statistic total process time <-----------");

                // Carries the rounded-up seconds, or -1 on any failure.
                bundle.putLong("statisticKeyBagSyncTimeConsumeResult", consumeTimeInSeconds);
                break;
            case "executingCloudMigration":
                Context context = getContext();
                PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "-----------> start sync old key bag to LOCAL <-----------");
                // Without an account, the result stays false and no flag or counter is touched.
                Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
                boolean syncKeyBagCredentialsResult = false;
                if (xiaomiAccount == null) {
                    PasswordsUtils.logWarning("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "account null , return!");
                } else {
                    TimestampFlag keyBagSyncFlag = SharedState.sharedState;
                    boolean alreadySyncing;
                    // The check and the claim happen inside one synchronized block, so two
                    // concurrent callers cannot both see the flag free and both start a migration.
                    synchronized (keyBagSyncFlag.monitor) {
                        alreadySyncing = keyBagSyncFlag.locked;
                        if (!alreadySyncing) {
                            keyBagSyncFlag.markLocked();
                        }
                    }
                    if (alreadySyncing) {
                        PasswordsUtils.logWarning("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "already syncing , return!");
                    } else {
                        SharedPreferences migrationStatus = context.getSharedPreferences("migration_status", 0);
                        int migrationTimes = migrationStatus.getInt("migration_cloud_times", 0);
                        // Stop retrying after 10 attempts and report success
                        if (migrationTimes >= 10) {
                            PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "max times sync old key bag , return!");
                            // This branch never enters the try block below, so the flag claimed
                            // above must be released here.
                            keyBagSyncFlag.reset();
                            syncKeyBagCredentialsResult = true;
                        } else {
                            // The counter rises before the attempt, so failing and throwing
                            // attempts also count. After ten started attempts the stored value is
                            // 10, and the eleventh call returns true without syncing.
                            migrationStatus.edit().putInt("migration_cloud_times", migrationTimes + 1).apply();
                            try {
                                // The flag was claimed above. Every path after this point reaches
                                // the finally block, which releases the flag.
                                if (KeyBagCredentialSyncManager.delegate == null) {
                                    KeyBagCredentialSyncManager.delegate = new WrappedHost(17, new PasswordGroups("miuiautofill", "default", new SyncUrlProvider(0), 9));
                                }
                                // A version of -1 means the master key is not ready; the result
                                // stays false, and the finally block still releases the flag.
                                long masterKeyVersion = KeyBagCredentialSyncManager.getCloudMasterKeyVersion(xiaomiAccount);
                                if (masterKeyVersion != -1) {
                                    ContentResolver contentResolver = context.getContentResolver();
                                    // Status 1000: not migrated yet, 1001: migrated
                                    int passwordMigrationStatus = Settings.Secure.getInt(contentResolver, "migration_password_" + xiaomiAccount.name, 1000);
                                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud password migration status , should migration = " + (passwordMigrationStatus == 1000));
                                    boolean passwordsResult;
                                    if (passwordMigrationStatus == 1000) {
                                        // On failure the status is written back as 1000, so the
                                        // next call retries passwords; a status already at 1001
                                        // skips the sync and counts as success.
                                        passwordsResult = KeyBagCredentialSyncManager.syncPasswords(context, masterKeyVersion);
                                        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync key bag old passwords ---> " + passwordsResult + " , save status success = " + Settings.Secure.putInt(contentResolver, "migration_password_" + xiaomiAccount.name, passwordsResult ? 1001 : 1000));
                                    } else {
                                        passwordsResult = true;
                                    }
                                    int passkeyMigrationStatus = Settings.Secure.getInt(contentResolver, "migration_passkey_" + xiaomiAccount.name, 1000);
                                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "cloud passkey migration status , should migration = " + (passkeyMigrationStatus == 1000));
                                    boolean passkeysResult;
                                    if (passkeyMigrationStatus == 1000) {
                                        // The key bag is imported before passkeys are synced.
                                        // Without passkey support, the step counts as success and
                                        // is stored as 1001, so it is not retried.
                                        if (FeatureSupport.isPasskeySupported()) {
                                            KeyBoxServiceManager.getInstance(context).importKeyBag();
                                            passkeysResult = KeyBagCredentialSyncManager.syncPasskeys(context, masterKeyVersion);
                                        } else {
                                            PasswordsUtils.logInfo("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "not support passkey , sync success!");
                                            passkeysResult = true;
                                        }
                                        PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync key bag old passkeys ---> " + passkeysResult + " , save status success = " + Settings.Secure.putInt(contentResolver, "migration_passkey_" + xiaomiAccount.name, passkeysResult ? 1001 : 1000));
                                    } else {
                                        passkeysResult = true;
                                    }
                                    app.config.ConfigHolder.INSTANCE.refresh();
                                    PasswordsUtils.logDebug("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "sync old key bag [ password and passkey ] final = " + (passwordsResult && passkeysResult));
                                    // The call reports success only when both the password and
                                    // passkey steps succeeded or were already done.
                                    syncKeyBagCredentialsResult = passwordsResult && passkeysResult;
                                } else {
                                    PasswordsUtils.logInfo("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "master key not ready , return!");
                                }
                            } catch (InterruptedException | FidoAuthException e) {
                                PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "key bag cloud sync error ", e);
                            } catch (Exception e) {
                                PasswordsUtils.logErrorWithThrowable("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "unknown error ", e);
                            } finally {
                                // This runs on every path through the try block, so the flag is
                                // released and the analyzer update runs even after a failure or an
                                // early master-key exit.
                                keyBagSyncFlag.reset();
                                SecurityAnalyzer.getInstance(context).updateAllUnchecked(context);
                                PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_KeyBagCredentialSyncManager", "-----------> end sync old key bag to LOCAL <-----------");
                            }
                        }
                    }
                }
                // False covers a missing account, a sync already in progress, a master key that is
                // not ready, and any failure; true also covers the stop after ten attempts.
                bundle.putBoolean("executedCloudMigrationResult", syncKeyBagCredentialsResult);
                break;
        }
        return bundle;
    }

    @Override
    public final boolean onCreate() {
        // `getContext` can return null, in which case the shared application context is left as it
        // was.
        if (getContext() != null) {
            AppContextHolder.appContext = getContext().getApplicationContext();
        }
        return true;
    }

    /**
     * Data access is not supported; insert, getType and query return null, and delete and update
     * report zero rows.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}

package app.passwords.auth;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import app.async.AnalyticsEventSink;
import app.async.SharedState;
import app.logging.PasswordsUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sync adapter of the "miui.autofill" authority (bound by PasswordSyncService). Each sync
 * runs every sync manager (passwords, then passkeys) in order: first the upload of local changes
 * (onSuccess), then the download of cloud changes (onCancel), so the stored sync token is newer
 * than the device's own uploads. The shared sync flag is held
 * while it runs, so cloud migration and key rotation wait for it.
 */
public final class PasswordSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "SYNC_PASSWORDS_PasswordSyncAdapter";

    public PasswordSyncAdapter(Context context) {
        super(context, true, false);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        PasswordsUtils.logDebug(TAG, "onPerformSync authority = " + authority + " , extras = " + extras);
        if (account == null) {
            PasswordsUtils.logError(TAG, "onPerformSync: no account, return!");
            return;
        }
        SharedState.sharedState.markLocked();
        try {
            LinkedHashMap managers = (LinkedHashMap) AnalyticsEventSink.snapshot().map;
            for (Object entry : managers.entrySet()) {
                AuthCallback manager = (AuthCallback) ((Map.Entry) entry).getValue();
                try {
                    manager.onSuccess();
                    manager.onCancel();
                } catch (Exception e) {
                    syncResult.stats.numIoExceptions++;
                    PasswordsUtils.logErrorWithThrowable(TAG, "sync failed for " + ((Map.Entry) entry).getKey(), e);
                }
            }
        } finally {
            SharedState.sharedState.reset();
            PasswordsUtils.logDebug(TAG, "onPerformSync end , result = " + syncResult);
        }
    }
}

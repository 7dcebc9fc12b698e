/*
 * Hosts a PasswordSyncAdapter for the platform sync framework: onCreate builds the adapter from
 * the application context, and onBind hands out the adapter's binder.
 */
package com.miui.passwords.password.pwd;

import app.passwords.auth.PasswordSyncAdapter;

import app.logging.PasswordsUtils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PasswordSyncService extends Service {

    public static final Object syncLock = new Object();

    public PasswordSyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static lock serialises adapter creation, and the null check keeps an existing
        // adapter from being replaced.
        synchronized (syncLock) {
            PasswordsUtils.logDebug("SYNC_PASSWORDS_PasswordSyncService", "PasswordSyncService onCreate");
            if (syncAdapter == null) {
                syncAdapter = new PasswordSyncAdapter(this.getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PasswordSyncService", "PasswordSyncService onBind success:");
        // Depends on onCreate having run first, since syncAdapter starts as null.
        return syncAdapter.getSyncAdapterBinder();
    }
}

/*
 * Exposes one ServiceStub binder, built with this service at construction, to every client that
 * binds, and logs when the service is destroyed.
 */
package com.miui.passwords.password.fido;

import app.callbacks.ServiceStub;

import app.logging.PasswordsUtils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CredentialPassService extends Service {

    /**
     * Created once per service instance, so every onBind call returns the same binder.
     */
    public final ServiceStub passwordBinder = new ServiceStub(this);

    public static final int DEFAULT_FLAGS = 0;

    public CredentialPassService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return passwordBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PasswordsUtils.logDebug("SYNC_PASSWORDS_CredentialPassService", "onDestroy>>>");
    }

}

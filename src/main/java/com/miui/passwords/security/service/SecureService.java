/*
 * Creates a SecureServiceStub for this service in onCreate and returns that one binder from every
 * onBind call.
 */
package com.miui.passwords.security.service;

import secureservice.SecureServiceStub;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SecureService extends Service {
    public SecureServiceStub binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new SecureServiceStub(this);
    }
}

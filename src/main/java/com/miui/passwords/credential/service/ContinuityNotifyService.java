/*
 * Bound service that hands out a single EventDispatcher binder, only to intents whose action is
 * the continuity static-config action. Any other bind request is logged as a warning and receives
 * null.
 */
package com.miui.passwords.credential.service;

import security.EventDispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.continuity.weltara.utils.Log;

import java.util.Objects;

public class ContinuityNotifyService extends Service {
    public final EventDispatcher staticConfigBinder = new EventDispatcher(this);
    @Override
    public final IBinder onBind(Intent intent) {
        // Objects.equals accepts a null action, which simply takes the rejection branch.
        if (Objects.equals(intent.getAction(), "com.xiaomi.continuity.action.STATIC_CONFIG_ACTION")) {
            return staticConfigBinder;
        } else {
            Log.w("ContinuityListenerService", "Tried to bind to wrong intent (should be " + "com.xiaomi.continuity.action.STATIC_CONFIG_ACTION" + "): " + intent);
            return null;
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        android.util.Log.e("ContinuityNotifyService", "destroyed");
    }
}

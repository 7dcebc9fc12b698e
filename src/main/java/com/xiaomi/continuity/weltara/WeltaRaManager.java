/*
 * Connects to a service component through WeltaraServiceManager and starts a query whose result
 * QueryResultReceiver stores in responseMap. The constructor builds the service intent and
 * connector, logs the SDK version with a test-environment flag, then calls queryInfo. queryInfo
 * holds the object lock and returns early if a map is already cached or a query is in flight;
 * otherwise it sets initializing and hands a task to WeltaraServiceManager.EXECUTOR. Because the
 * receiver clears initializing on every result, a query that fails can be retried.
 */
package com.xiaomi.continuity.weltara;

import app.dispatch.SwitchRunnable;

import app.weltara.ListenerNotifier;
import app.weltara.WeltaraLog;
import app.weltara.WeltaraServiceManager;

import app.compat.MultiModeHandler;

import tasks.LongRunningTask;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import com.xiaomi.continuity.weltara.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds to the WeltaRa service and caches the query response map. initializing and responseMap are
 * guarded by synchronizing on this object.
 */
public final class WeltaRaManager {
    public static WeltaRaManager instance;
    public boolean initializing = false;
    /**
     * Stays null until a result with code 0 arrives; its keys are Integer and its values String,
     * and it is read and written under this object's lock.
     */
    public HashMap responseMap;
    public final ArrayList pendingCallbacks = new ArrayList<>();
    public final WeltaraServiceManager serviceConnector;

    public WeltaRaManager(Context context) {
        Context appContext = context.getApplicationContext();
        Intent serviceIntent = new Intent();
        if (WeltaraLog.DEBUG) {
            serviceIntent.setClassName("com.xiaomi.mi_connect_service",
                    "com.xiaomi.continuity.weltara.service.WeltaRaService");
        } else {
            serviceIntent.setClassName("com.xiaomi.mi_connect_service",
                    "com.xiaomi.continuity.weltara.service.WeltaRaService");
        }
        // The connector gets the caller's context, not the application context derived above.
        serviceConnector = new WeltaraServiceManager(context, serviceIntent,
                new MultiModeHandler(1), new ListenerNotifier(this));
        Binder binder = new Binder();
        appContext.getPackageName();
        String packageName = context.getPackageName();
        // isTestEnv is true only when WeltaraLog.DEBUG is set and the package name equals one of
        // the three listed names.
        Log.i("WeltaRaManager", "sdk versionCode:5000136, versionName:5.0.136.10.0625201"
                + ", isTestEnv:" + (WeltaraLog.DEBUG && (packageName.equals("com.xiaomi.continuity.sample")
                || packageName.equals("com.lyra.l1manual") || packageName.equals("com.lyra.l1automatic"))));

        // Every new instance starts fetching at once, so responseMap may already be filling when
        // the constructor returns.
        queryInfo();
    }

    public void queryInfo() {
        synchronized (this) {
            // Once a map is cached, every later call does nothing, and the query is never
            // repeated.
            if (this.responseMap != null) {
                return;
            }
            // This check stops a second query while one is still waiting for its result.
            if (this.initializing) {
                return;
            }
            // Setting the flag under the lock before queuing the task ensures that a concurrent
            // caller sees it and returns.
            this.initializing = true;
            QueryResultReceiver resultReceiver = new QueryResultReceiver(this);
            LongRunningTask callback = new LongRunningTask(1, resultReceiver);
            MultiModeHandler handler = new MultiModeHandler(0);
            SwitchRunnable task = new SwitchRunnable(serviceConnector, handler, callback);
            // The result comes back through QueryResultReceiver, which takes this same lock to
            // update initializing and responseMap.
            WeltaraServiceManager.EXECUTOR.execute(task);
            return;
        }
    }
}

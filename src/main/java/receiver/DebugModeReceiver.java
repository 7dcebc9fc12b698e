package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.cloudrequest.TaskRunnable2;
import app.credential.SyncManager;
import app.feature.AppPrefs;
import app.feature.TaskExecutor;
import app.logging.AppKeyServiceManager;
import autofill2.PasswordSaveManager;
import com.miui.passwords.credential.continuity.ContinuityAuthProxyActivity;

/**
 * The app's dynamic broadcast receivers, one kind per registration:
 * 1 the system dialogs closing (home, recents): closes the autofill save dialog,
 * 3 the key chain's E2EE status change (drops the cached app keys; the next encrypt asks again),
 * 5 the connectivity change registered at start (logs the network state),
 * 6 the continuity channel release (closes the proxy activity),
 * 8 the analytics debug switch (turns the SDK debug mode on or off, registers the device),
 * 9 "sync_record_changed" on the main screen (reloads the header counts).
 */
public class DebugModeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public DebugModeReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        switch (kind) {
            case 3: {
                AppKeyServiceManager manager = (AppKeyServiceManager) target;
                synchronized (manager) {
                    manager.appKeyCache.clear();
                    manager.latestAppKey = null;
                    manager.serviceReady = false;
                }
                Log.i("AppKeyServiceManager_Log", "e2ee status changed, app key cache cleared");
                return;
            }
            case 5: {
                ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                Log.d("CredentialDataManager", "network changed, connected = " + (info != null && info.isConnected()));
                return;
            }
            case 6:
                ((ContinuityAuthProxyActivity) target).finish();
                return;
            case 8:
                if (intent != null) {
                    AppPrefs.debugMode = intent.getBooleanExtra("debug", false);
                    // A server named in the broadcast gets this device's ids (the write-back); its
                    // answer shows as a toast. Without one the task does nothing.
                    TaskExecutor.execute(new TaskRunnable2(target, intent.getStringExtra("baseUrl"),
                            intent.getStringExtra("projectId"), intent.getStringExtra("user"), 2));
                }
                return;
            case 9:
                ((SyncManager) target).register();
                return;
            default:
                Log.d("DebugModeReceiver", "received " + action + ", reason = "
                        + (intent == null ? null : intent.getStringExtra("reason")));
                if (target instanceof PasswordSaveManager) {
                    ((PasswordSaveManager) target).dismissDialog();
                }
        }
    }
}

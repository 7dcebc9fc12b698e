package testsupport;

import android.accounts.Account;
import android.app.Application;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import com.miui.passwords.password.pwd.PasswordSyncService;

/** The system's sync framework, as far as it runs the app's sync adapter. */
public final class SyncFramework {
    private SyncFramework() {
    }

    /** Binds the sync adapter as the sync framework does, runs one sync of miui.autofill and returns its result. */
    public static SyncResult sync(Account account) throws RemoteException {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.content.SyncAdapter").setClass(app, PasswordSyncService.class);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(PasswordSyncService.class, bind).create().get().onBind(bind));
        SyncResult[] result = new SyncResult[1];
        // The adapter takes sync calls only from the system.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                result[0] = syncResult;
            }
        }, "miui.autofill", account, new Bundle());
        Background.until("sync finished", () -> result[0] != null);
        return result[0];
    }
}

package security;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.dispatch.SwitchRunnable;
import app.security.ContinuityNotifyHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The binder the continuity system service calls with its static-config notifications (device
 * and service changes, connection requests). Transaction 1 carries the notification Intent; each
 * one is handled in order on a background thread (app.dispatch.SwitchRunnable kind 1).
 */
public final class EventDispatcher extends Binder {
    public static final String DESCRIPTOR = "com.xiaomi.continuity.IStaticConfigListener";
    public static final int TRANSACTION_NOTIFY = 1;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final ContinuityNotifyHolder holder;

    public EventDispatcher(Context context) {
        this.holder = new ContinuityNotifyHolder(context);
        attachInterface(null, DESCRIPTOR);
    }

    /** Handles one notification. */
    public void onNotify(Intent intent) {
        if (intent == null) {
            Log.w("ContinuityNotifyService", "notify without intent");
            return;
        }
        EXECUTOR.execute(new SwitchRunnable(holder, 1, intent));
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == TRANSACTION_NOTIFY) {
            data.enforceInterface(DESCRIPTOR);
            Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
            onNotify(intent);
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}

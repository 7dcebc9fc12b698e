package app.credential4;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * The small runnables of the refresh calls in CredentialDataManager2. kind picks the job: 3 and 8
 * hand a cached pair of password or passkey display lists to the callback, 7 and 9 are the 20 s
 * timeouts of the password and passkey refreshes, 10 hands over the cached Wi-Fi list and 11 is
 * the Wi-Fi timeout. A timeout cancels the load still running and hands over what is cached
 * (nothing when nothing is loaded yet), so the screen is not left waiting.
 */
public class PasswordDetailFragment implements Runnable {
    public final CredentialDataManager2 manager;
    public final FetchCallback callback;
    public final Object data;
    public final Context context;
    public final int kind;

    /** Cached Wi-Fi list. */
    public PasswordDetailFragment(CredentialDataManager2 manager, FetchCallback callback) {
        this(manager, callback, null, null, 10);
    }

    /** Wi-Fi timeout. */
    public PasswordDetailFragment(CredentialDataManager2 manager, Context context, FetchCallback callback) {
        this(manager, callback, null, context, 11);
    }

    /** Cached list pair: kind 3 passwords, 8 passkeys. */
    public PasswordDetailFragment(CredentialDataManager2 manager, FetchCallback callback, Pair copies, int kind) {
        this(manager, callback, copies, null, kind);
    }

    /** Timeout: kind 7 passwords, 9 passkeys. */
    public PasswordDetailFragment(CredentialDataManager2 manager, FetchCallback callback, Context context, int kind) {
        this(manager, callback, null, context, kind);
    }

    public PasswordDetailFragment(CredentialDataManager2 manager, FetchCallback callback, Object data, Context context, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.data = data;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                callback.onPasswordPairReceived((Pair) data);
                return;
            case 8:
                callback.onPasskeyPairReceived((Pair) data);
                return;
            case 7: {
                cancel(manager.passwordFetchTask.getAndSet(null));
                Pair pair = manager.getPasswordListCopies();
                if (pair != null && callback != null) {
                    CredentialDataManager2.postToMain(new PasswordDetailFragment(manager, callback, pair, 3));
                }
                return;
            }
            case 9: {
                cancel(manager.passkeyFetchTask.getAndSet(null));
                Pair pair = manager.getPasskeyListCopies();
                if (pair != null && callback != null) {
                    CredentialDataManager2.postToMain(new PasswordDetailFragment(manager, callback, pair, 8));
                }
                return;
            }
            case 11:
                cancel(manager.wifiFetchTask.getAndSet(null));
                if (callback != null) {
                    CredentialDataManager2.postToMain(new PasswordDetailFragment(manager, callback));
                }
                return;
            default: {
                // A list not loaded yet is handed over as an empty one.
                ArrayList wifi = manager.wifiList;
                callback.onWifiReceived(wifi == null ? new ArrayList() : new ArrayList(wifi));
                return;
            }
        }
    }

    public static void cancel(Object task) {
        if (task instanceof Future && !((Future) task).isDone()) {
            ((Future) task).cancel(true);
        }
    }
}

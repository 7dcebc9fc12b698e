// Stand-in for the maker's account SDK connection to its account service.
package account;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CompletableFuture;

/**
 * Connection to the account service; the binder arrives through {@link #binderFuture}.
 */
public abstract class AccountServiceConnection implements ServiceConnection {
    public final Context context;
    public final CompletableFuture<IBinder> binderFuture = new CompletableFuture<>();

    protected AccountServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binderFuture.complete(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}

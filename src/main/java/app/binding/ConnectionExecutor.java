package app.binding;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs a bound service's connection callbacks on the main thread.
 */
public final class ConnectionExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ConnectionExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

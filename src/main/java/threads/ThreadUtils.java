package threads;

import android.os.Looper;

/**
 * Thread checks: service calls that block must not run on the main thread.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Throws when called on the main thread. */
    public static void assertWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("must not be called on the main thread");
        }
    }
}

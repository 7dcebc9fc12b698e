package util;

import android.os.Looper;

/**
 * Thread checks: code that touches views must run on the main thread.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Throws when not called on the main thread. */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}

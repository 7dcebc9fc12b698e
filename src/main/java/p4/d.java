package p4;

import android.util.Log;

/**
 * Logging of the analytics config code: debug lines only while debugging is on (e), warnings
 * always.
 */
public final class d {
    /** Whether debug lines are written. */
    public static volatile boolean e;

    private d() {
    }

    public static void o(String tag, String message) {
        if (e) {
            Log.d(tag, message);
        }
    }

    public static void B(String tag, String message) {
        Log.w(tag, message);
    }
}

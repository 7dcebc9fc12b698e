// Stand-in for the maker's cloud SDK Slog (logging).
package com.xiaomi.micloudsdk.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public final class Slog {
    private Slog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

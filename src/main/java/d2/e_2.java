package d2;

import android.util.Log;

/**
 * Logs a failure: the builder's prefix followed by the exception's message (q as an error, v as a
 * warning).
 */
public final class e_2 {

    private e_2() {
    }

    public static void q(Exception e, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(e.getMessage()).toString());
    }

    public static void v(Exception e, StringBuilder prefix, String tag) {
        Log.w(tag, prefix.append(e.getMessage()).toString());
    }
}

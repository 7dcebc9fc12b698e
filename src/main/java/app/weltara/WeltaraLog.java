/*
 * DEBUG is fixed at class load to whether the tag is loggable at Log.DEBUG level (3).
 */
package app.weltara;

import android.util.Log;

public abstract class WeltaraLog {
    public static final boolean DEBUG;

    static {
        DEBUG = Log.isLoggable("lyra.l1.demo", 3);
    }
}

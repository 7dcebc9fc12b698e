/*
 * Writes Android log messages under a tag prefixed with SecureService>, at debug level when no
 * throwable is given and at error level when one is.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Log;

public final class TagLogger {

    public final String tag;

    public TagLogger(String tag) {
        // A null or empty name falls back to the bare SecureService tag.
        if (TextUtils.isEmpty(tag)) {
            this.tag = "SecureService";
        } else {
            this.tag = "SecureService>" + tag;
        }
    }

    public final void log(String msg, Throwable e) {
        if (e == null) {
            Log.d(tag, msg);
        } else {
            Log.e(tag, msg, e);
        }
    }
}

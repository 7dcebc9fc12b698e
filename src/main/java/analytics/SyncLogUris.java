/*
 * Holds the sync log provider's content URI, parsed once when the class loads.
 */
package analytics;

import android.net.Uri;

public abstract class SyncLogUris {
    public static final Uri syncLogUri;

    static {
        syncLogUri = Uri.parse("content://com.miui.cloudservice.sync.SyncLogProvider");
    }
}

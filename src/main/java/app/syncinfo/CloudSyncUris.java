/*
 * Re-exports the sync log content URI from SyncLogUris within this package.
 */
package app.syncinfo;

import android.net.Uri;

import analytics.SyncLogUris;

public abstract class CloudSyncUris {
    public static final Uri syncUri = SyncLogUris.syncLogUri;
}

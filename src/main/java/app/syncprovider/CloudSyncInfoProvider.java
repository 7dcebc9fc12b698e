/*
 * Sync info provider whose synced and unsynced counts come from the inherited queryCount on
 * caller-assigned URIs with no selection. The Wi-Fi-only unsynced count is always zero.
 */
package app.syncprovider;

import android.content.Context;
import android.net.Uri;

import miui.cloud.sync.SyncInfoProviderBase;

public final class CloudSyncInfoProvider extends SyncInfoProviderBase {

    public Uri syncedUri;
    public Uri unsyncedUri;

    @Override
    public final int getSyncedCount(Context context) {
        return queryCount(context, syncedUri, null, null);
    }

    @Override
    public final int getUnsyncedCount(Context context) {
        return queryCount(context, unsyncedUri, null, null);
    }

    @Override
    public final int getWifiOnlyUnsyncedCount(Context context) {
        return 0;
    }
}

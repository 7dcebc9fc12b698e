// Stand-in for the maker's cloud SDK SyncInfoProvider (counts of synced and unsynced items).
package miui.cloud.sync;

import android.content.Context;

/**
 * Tells the cloud settings how many items of one authority are synced and how many wait.
 */
public interface SyncInfoProvider {
    int getSyncedCount(Context context);

    int getUnsyncedCount(Context context);

    int getUnSyncedSecretCount(Context context);

    int getWifiOnlyUnsyncedCount(Context context);
}

// Stand-in for the maker's cloud SDK SyncInfoProviderBase.
package miui.cloud.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of a sync-info provider: counts rows of a content URI; counts a subclass does not give
 * are zero.
 */
public abstract class SyncInfoProviderBase implements SyncInfoProvider {
    @Override
    public int getSyncedCount(Context context) {
        return 0;
    }

    @Override
    public int getUnsyncedCount(Context context) {
        return 0;
    }

    @Override
    public int getUnSyncedSecretCount(Context context) {
        return 0;
    }

    @Override
    public int getWifiOnlyUnsyncedCount(Context context) {
        return 0;
    }

    /** Number of rows the URI answers with; 0 for a null URI or no cursor. */
    protected int queryCount(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return 0;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}

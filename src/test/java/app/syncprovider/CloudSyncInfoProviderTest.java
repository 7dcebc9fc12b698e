package app.syncprovider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.syncinfo.SyncDataInfo;
import app.syncregistry.SyncProviderRegistry;

/** Job 41: sync counts for the cloud service's settings, through SyncDataInfo.queryInfo. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncInfoProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unregister() {
        SyncProviderRegistry.providers.clear();
        testsupport.AppProcess.end();
    }

    static void password(String uuid, int localStatus) {
        ContentValues row = new ContentValues();
        row.put("accountUUID", uuid);
        row.put("password", "c2VjcmV0");
        row.put("stringIv", "aXY=");
        row.put("localStatus", localStatus);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
    }

    @Test
    public void countsTheAppsPasswordsBySyncState() {
        password("synced-1", -1);
        password("synced-2", -1);
        password("new", 0);
        password("changed", 1);
        password("deleted", 2);
        // The app registers its provider at start; the counts come from its own password rows.
        SyncDataInfo info = SyncDataInfo.queryInfo(app, "miui.autofill");
        assertEquals(2, info.syncedCount);
        assertEquals(2, info.unsyncedCount);
        assertEquals(0, info.unsyncedSecretCount);
        assertEquals(0, info.unsyncedWifiOnlyCount);
        // Another authority has no provider: its counts are unavailable (-2).
        assertEquals(-2, SyncDataInfo.queryInfo(app, "other.authority").syncedCount);
    }
}

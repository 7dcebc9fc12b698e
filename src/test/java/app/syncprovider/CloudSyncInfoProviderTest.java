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

    @Test
    public void countsThroughRegisteredProvider() {
        // No provider for the authority: every count is unavailable (-2).
        SyncDataInfo none = SyncDataInfo.queryInfo(app, "miui.autofill");
        assertEquals(-2, none.syncedCount);
        assertEquals(-2, none.unsyncedCount);
        assertEquals(-2, none.unsyncedSecretCount);
        assertEquals(-2, none.unsyncedWifiOnlyCount);

        ContentValues row = new ContentValues();
        row.put("accountUUID", "u1");
        row.put("password", "c2VjcmV0");
        row.put("stringIv", "aXY=");
        app.getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
        row.put("accountUUID", "u2");
        app.getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);

        CloudSyncInfoProvider provider = new CloudSyncInfoProvider();
        provider.syncedUri = Uri.parse("content://miui.autofill/allData");
        SyncProviderRegistry.register("miui.autofill", provider);
        SyncDataInfo info = SyncDataInfo.queryInfo(app, "miui.autofill");
        assertEquals(2, info.syncedCount);
        // An unset Uri counts nothing; Wi-Fi-only is always 0.
        assertEquals(0, info.unsyncedCount);
        assertEquals(0, info.unsyncedSecretCount);
        assertEquals(0, info.unsyncedWifiOnlyCount);
    }
}

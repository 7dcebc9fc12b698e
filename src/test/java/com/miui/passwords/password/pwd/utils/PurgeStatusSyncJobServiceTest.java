package com.miui.passwords.password.pwd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sync.CredentialSupportHelper;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.password.rotation.KeyRotationCheckJobService;
import com.miui.passwords.server.FetchPasswordCloudConfigJobService;
import com.miui.passwords.utils.SecurityDetectionJobService;
import miui.accounts.ExtraAccountManager;
import pdc.CloudServer;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.Host;
import testsupport.OtherDevice;

/** Job 34: the daily purge job removes expired recently-deleted items; the periodic jobs get distinct ids. */
@RunWith(RobolectricTestRunner.class)
public class PurgeStatusSyncJobServiceTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record/sync");
    static final Uri PASSKEYS = Uri.parse("content://miui.autofill/fido_credential_summary_record/sync");
    static final long DAY = 86_400_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private CloudServer server;

    @After
    public void end() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("passwords.cloudconfig.server");
        CredentialSupportHelper.brivaTorSupported = null;
        AppProcess.end();
    }

    private void password(String uuid, int localStatus, long age) {
        ContentValues row = new ContentValues();
        row.put("accountUUID", uuid);
        row.put("password", "c2VjcmV0");
        row.put("stringIv", "aXY=");
        row.put("localStatus", localStatus);
        row.put("modificationTime", System.currentTimeMillis() - age);
        resolver.insert(PASSWORDS, row);
    }

    private String uuids(Uri uri) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = resolver.query(uri, new String[]{"accountUUID"}, null, null, "accountUUID")) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    private PurgeStatusSyncJobService runJob() {
        PurgeStatusSyncJobService service = Robolectric.buildService(PurgeStatusSyncJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        Background.until("job finished", () -> shadowOf(service).getIsJobFinished());
        return service;
    }

    @Test
    public void purgesExpiredDeletedItemsOncePerDay() {
        // Retention of 60 days (member level): deleted 70 days ago goes, 40 days ago stays.
        app.getSharedPreferences("password_common_file", 0).edit().putLong("expire_time", 60).commit();
        password("old", 2, 70 * DAY);
        password("recent", 2, 40 * DAY);
        password("purged", 3, 0);
        password("live", 0, 90 * DAY);
        ContentValues passkey = new ContentValues();
        passkey.put("accountUUID", "pk-old");
        passkey.put("credentialId", "c1");
        passkey.put("localStatus", 2);
        passkey.put("modificationTime", System.currentTimeMillis() - 70 * DAY);
        resolver.insert(PASSKEYS, passkey);

        PurgeStatusSyncJobService service = runJob();
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertEquals("live recent", uuids(PASSWORDS));
        assertEquals("", uuids(PASSKEYS));
        long stamp = app.getSharedPreferences("service_prefs", 0).getLong("last_purge_sync_time", 0);
        assertTrue(System.currentTimeMillis() - stamp < DAY);

        // Within 24 hours the job ends at once.
        password("old2", 3, 0);
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals("live old2 recent", uuids(PASSWORDS));
    }

    @Test
    public void expiredSyncedPasswordIsPurgedInTheCloudAfterAnETagConflict() throws Exception {
        server = CloudServer.start();
        Host.installCloudService(server);
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        OtherDevice other = new OtherDevice(server, "1001");
        other.addPassword("bob", "b0b-secret");
        JSONObject synced = other.password("bob");
        // Since this device synced it, another device deleted and restored it: the eTag held here is old.
        other.change("bob", "delete");
        other.change("bob", "restore");
        ContentValues row = new ContentValues();
        row.put("accountUUID", "uuid-bob");
        row.put("password", "c2VjcmV0");
        row.put("stringIv", "aXY=");
        row.put("id", synced.getString("id"));
        row.put("eTag", synced.getLong("eTag"));
        row.put("status", "NORMAL");
        row.put("localStatus", 3);
        resolver.insert(PASSWORDS, row);

        runJob();
        // The cloud's delete answered an eTag conflict: the row takes the cloud's eTag and waits.
        try (Cursor c = resolver.query(PASSWORDS, new String[]{"eTag"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(other.password("bob").getLong("eTag"), c.getLong(0));
        }
        assertEquals("normal", other.password("bob").getString("status"));

        app.getSharedPreferences("service_prefs", 0).edit().clear().commit();
        runJob();
        assertEquals("purged", other.password("bob").getString("status"));
        assertEquals("", uuids(PASSWORDS));
    }

    @Test
    public void agreementSchedulesPeriodicJobsWithDistinctIds() throws Exception {
        MockWebServer config = new MockWebServer();
        config.enqueue(new MockResponse().setBody("{\"code\":1}"));
        config.start();
        System.setProperty("passwords.cloudconfig.server", config.url("/").toString());
        // The cloud service supports the key bag, so the key-rotation job is scheduled too.
        Host.installKeyBagCloudService();

        testsupport.TestKeyStore.install();
        testsupport.Host.bindSecureService();
        app.getSharedPreferences("cta_files_name", 0).edit().putBoolean("key_user_agree_cta", true).commit();
        PasswordsApp.instance.onCtaAgreed(app);
        PasswordsApp.instance.onCtaAgreed(app);

        Map<Integer, String> jobs = new HashMap<>();
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            jobs.put(job.getId(), job.getService().getClassName());
        }
        assertEquals(4, jobs.size());
        assertEquals(SecurityDetectionJobService.class.getName(), jobs.get(1002));
        assertEquals(PurgeStatusSyncJobService.class.getName(), jobs.get(1003));
        assertEquals(FetchPasswordCloudConfigJobService.class.getName(), jobs.get(143));
        assertEquals(KeyRotationCheckJobService.class.getName(), jobs.get(100011));
        config.shutdown();
    }
}

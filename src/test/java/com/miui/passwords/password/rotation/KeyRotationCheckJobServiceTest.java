package com.miui.passwords.password.rotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.sync.CredentialSupportHelper;
import app.sync.rotation.KeyRotationManager;
import com.miui.cloudservice.CloudService;
import miui.accounts.ExtraAccountManager;
import pdc.CloudServer;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CredentialDevice;
import testsupport.Host;

/** Job 35: the weekly key-rotation check keeps the refresh status per account, asks the cloud before rotating and rotates a newer cloud key into the chip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CredentialDevice.Services.class)
public class KeyRotationCheckJobServiceTest {
    static final Uri REFRESH = Uri.parse("content://miui.autofill/fido_refresh_status");
    static final Uri MAX_VERSION = Uri.parse("content://miui.autofill/max_version_record");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final SharedPreferences prefs = app.getSharedPreferences("service_prefs", 0);
    private CloudServer server;
    private CloudService cloud;

    @Before
    public void setUp() {
        server = CloudServer.start();
        cloud = Host.installCloudService(server);
        CredentialDevice.install();
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        cloud.setSyncOn("1001", true);
        // The cloud service supports the key bag.
        Host.installKeyBagCloudService();
    }

    @After
    public void end() {
        server.stop();
        CredentialSupportHelper.brivaTorSupported = null;
        AppProcess.end();
    }

    private KeyRotationCheckJobService runJob() {
        KeyRotationCheckJobService service = Robolectric.buildService(KeyRotationCheckJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        Background.until("job finished", () -> shadowOf(service).getIsJobFinished());
        return service;
    }

    private void refreshRow(String account, int status) {
        ContentValues row = new ContentValues();
        row.put("defaultUniqueId", 0);
        row.put("accountID", account);
        row.put("refreshStatus", status);
        resolver.insert(REFRESH, row);
    }

    private String refreshRow() {
        try (Cursor c = resolver.query(REFRESH, new String[]{"accountID", "refreshStatus"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) + ":" + c.getInt(1) : "none";
        }
    }

    @Test
    public void weeklyCheckStartsTheAccountsRefreshStatus() {
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals("1001:0", refreshRow());
        assertTrue(prefs.getLong("last_check_time", 0) > 0);

        // Within 7 days the job ends at once.
        resolver.delete(REFRESH, null, null);
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals("none", refreshRow());
    }

    @Test
    public void rotationWaitsForTheCloudsRefresh() throws Exception {
        // A status row of another account starts over for this one.
        refreshRow("2002", 1);
        runJob();
        assertEquals("1001:0", refreshRow());

        // Refreshed locally (stored 1): the cloud is asked; its passkey space has no max-version
        // record, so its refresh is not done.
        refreshRow("1001", 1);
        prefs.edit().clear().commit();
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals(Collections.singletonList("GET /mic/pdc/v4.1/business/passwords/refreshstatus"), server.calls);
        assertTrue(cloud.importedVersions.isEmpty());

        // An unknown stored status fails the check: reschedule, no time stamp.
        refreshRow("1001", 5);
        prefs.edit().clear().commit();
        assertTrue(shadowOf(runJob()).getIsRescheduleNeeded());
        assertFalse(prefs.contains("last_check_time"));
    }

    @Test
    public void newerCloudKeyRotatesIntoTheChip() throws Exception {
        // The chip and the cloud's max-version record hold app key 1; the cloud has rotated to 2.
        CredentialDevice.keyBag.importAppKey("1001", 1);
        server.handle("1001", "POST", "/mic/pdc/v4.1/apps/passwords/spaces/fido/records", Map.of("record",
                "{\"type\":\"maxSpaceVersion\",\"contentJson\":{\"maxSpaceVersion\":1}}"));
        server.rotateAppKey("1001");
        refreshRow("1001", 1);
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals(2, KeyRotationManager.getCurTaAppKeyVersion(new Account("1001", "com.xiaomi")));
        try (Cursor c = resolver.query(MAX_VERSION, new String[] {"accountID", "maxSpaceVersion"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1001:2", c.getString(0) + ":" + c.getLong(1));
        }
    }
}

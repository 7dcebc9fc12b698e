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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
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
import miui.accounts.ExtraAccountManager;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CloudServer;
import testsupport.CredentialDevice;
import testsupport.KeyBox;

/** Job 35: the weekly key-rotation check keeps the refresh status per account, asks the cloud before rotating and rotates a newer cloud key into the chip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CredentialDevice.Services.class)
public class KeyRotationCheckJobServiceTest {
    static final Uri REFRESH = Uri.parse("content://miui.autofill/fido_refresh_status");
    static final Uri MAX_VERSION = Uri.parse("content://miui.autofill/max_version_record");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final SharedPreferences prefs = app.getSharedPreferences("service_prefs", 0);
    private KeyBox keyBox;

    @Before
    public void setUp() {
        keyBox = KeyBox.install();
        CredentialDevice.install();
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", CloudServer.TOKEN, "brivator");
        // The cloud service supports the key bag.
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.miui.cloudservice";
        cloud.applicationInfo = new ApplicationInfo();
        cloud.applicationInfo.packageName = cloud.packageName;
        cloud.applicationInfo.metaData = new Bundle();
        cloud.applicationInfo.metaData.putInt("support_keybag_ta_version", 1);
        shadowOf(app.getPackageManager()).installPackage(cloud);
        CredentialSupportHelper.brivaTorSupported = null;
    }

    @After
    public void end() {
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

        // Refreshed locally (stored 1): the cloud is asked, and says its refresh is not done.
        try (CloudServer server = new CloudServer((method, path, params) -> path.endsWith("/refreshstatus")
                ? CloudServer.ok(new JSONObject().put("status", false)) : null)) {
            refreshRow("1001", 1);
            prefs.edit().clear().commit();
            assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
            assertEquals(Collections.singletonList("GET /mic/pdc/v4.1/business/passwords/refreshstatus"), server.calls);
            assertTrue(keyBox.importedVersions.isEmpty());
        }

        // An unknown stored status fails the check: reschedule, no time stamp.
        refreshRow("1001", 5);
        prefs.edit().clear().commit();
        assertTrue(shadowOf(runJob()).getIsRescheduleNeeded());
        assertFalse(prefs.contains("last_check_time"));
    }

    @Test
    public void newerCloudKeyRotatesIntoTheChip() throws Exception {
        // The chip holds app key 1 for the account, as does the cloud's record; the key box has 2.
        CredentialDevice.keyBag.importAppKey("1001", 1);
        keyBox.appKeyVersion = 2;
        refreshRow("1001", 1);
        try (CloudServer server = new CloudServer((method, path, params) -> {
            if (path.endsWith("/refreshstatus")) {
                return CloudServer.ok(new JSONObject().put("status", true));
            }
            if (path.endsWith("/records/index")) {
                JSONObject record = new JSONObject().put("id", "mv").put("eTag", 1).put("status", "normal")
                        .put("contentJson", new JSONObject().put("maxSpaceVersion", 1));
                return CloudServer.ok(new JSONObject().put("hasMore", false).put("records", new JSONArray().put(record)));
            }
            JSONObject record = new JSONObject(params.get("record"));
            return CloudServer.ok(new JSONObject().put("conflictType", "none").put("record", record.put("eTag", 2).put("status", "normal")));
        })) {
            assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        }
        assertEquals(2, KeyRotationManager.getCurTaAppKeyVersion(new Account("1001", "com.xiaomi")));
        try (Cursor c = resolver.query(MAX_VERSION, new String[] {"accountID", "maxSpaceVersion"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1001:2", c.getString(0) + ":" + c.getLong(1));
        }
    }
}

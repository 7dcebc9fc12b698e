package com.miui.passwords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import app.passwords.security.PccHelper;

import com.miui.passwords.PasswordMainActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 36: the daily security detection job finds a leaked password and posts the leak notice. */
@RunWith(RobolectricTestRunner.class)
public class SecurityDetectionJobServiceTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/api/security/pwned")) {
                    // SHA-1("password") = 5BAA61E4C9B93F3F0682250B6CF8331B7EE68FD8
                    String data = "{\"pwnedMap\":{\"5BAA6\":{\"pwnedUrl\":\"" + server.url("/range/5BAA6") + "\"}}}";
                    return new MockResponse().setBody("{\"code\":0,\"desc\":\"ok\",\"data\":" + JSONObject.quote(data) + "}");
                }
                return new MockResponse().setBody("1E4C9B93F3F0682250B6CF8331B7EE68FD8:3861493\n");
            }
        });
        server.start();
        System.setProperty("passwords.security.server", server.url("").toString().replaceAll("/$", ""));
        PccHelper.setSessionForTest(s -> s, s -> s);
        Host.bindSecureService();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("passwords.security.server");
        PccHelper.setSessionForTest(null, null);
        server.shutdown();
        AppProcess.end();
    }

    private SecurityDetectionJobService runJob() {
        SecurityDetectionJobService service = Robolectric.buildService(SecurityDetectionJobService.class).create().get();
        service.onStartJob(null);
        Background.until("job finished", () -> shadowOf(service).getIsJobFinished());
        return service;
    }

    @Test
    public void leakedPasswordPostsNoticeOncePerWeek() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PackageInfo shell = new PackageInfo();
        shell.packageName = "com.miui.password";
        shadowOf(app.getPackageManager()).installPackage(shell);
        SharedPreferences detector = app.getSharedPreferences("password_security_detector_sp", 0);
        detector.edit().putBoolean("key_password_leak_detection", true).putBoolean("key_password_leak_notification", true).commit();
        // A synced password that has not been checked yet.
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("accountUUID", "synced-1");
        row.put("label", "Shop");
        row.put("password", SecurityHelper.aesEncrypt("password", iv));
        row.put("stringIv", iv[0]);
        row.put("localStatus", -1);
        resolverInsert(row);

        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        runJob();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // On the channel the detector created, which a device needs to show it.
        assertNotNull(notifications.getNotificationChannel(notice.getChannelId()));
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(PasswordMainActivity.class.getName(), open.getComponent().getClassName());
        Bundle extras = open.getBundleExtra("bundle_key");
        assertEquals("from_notification_value_security", extras.getString("from_notification_key"));
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());

        // Two days later the job runs again, but a notice at most every seven days.
        notifications.cancelAll();
        SharedPreferences service = app.getSharedPreferences("service_prefs", 0);
        service.edit().putLong("last_detection_time", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        runJob();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    private void resolverInsert(ContentValues row) {
        app.getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
    }
}

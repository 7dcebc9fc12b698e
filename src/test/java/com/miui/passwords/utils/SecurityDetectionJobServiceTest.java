package com.miui.passwords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.miui.passwords.PasswordMainActivity;

import localserver.PasswordSecurityServer;

import security2.AllSecurityNormalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.Host;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 36: the daily security detection job finds a leaked password and posts the leak notice. */
@RunWith(RobolectricTestRunner.class)
public class SecurityDetectionJobServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        PasswordSecurityServer.start();
        Host.bindSecureService();
    }

    @After
    public void tearDown() throws Exception {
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
        // CLEAR_TOP hands the notice to the running main screen's onNewIntent unless the screen's
        // launch mode is the standard one (then it is finished and made again).
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        org.junit.Assert.assertNotEquals(android.content.pm.ActivityInfo.LAUNCH_MULTIPLE,
                app.getPackageManager().resolveActivity(open, 0).activityInfo.launchMode);
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());

        // Tapped while the app is not running (consent agreed before): the Security page opens;
        // after going back, a recreation does not open it again.
        app.getSharedPreferences("cta_files_name", 0).edit().putBoolean("key_user_agree_cta", true).commit();
        ActivityController<PasswordMainActivity> tapped = Robolectric.buildActivity(PasswordMainActivity.class, open).setup();
        HomeScreen.idle();
        assertNotNull(HomeScreen.findFragment(tapped.get(), AllSecurityNormalFragment.class));
        tapped.get().getOnBackPressedDispatcher().onBackPressed();
        HomeScreen.idle();
        tapped.recreate();
        HomeScreen.idle();
        assertNull(HomeScreen.findFragment(tapped.get(), AllSecurityNormalFragment.class));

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

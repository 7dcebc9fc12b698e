package com.miui.passwords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 2: the privacy consent gate on first run (request 1001) and the state other apps read. */
@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {
    private static final String DECLARE = "miui.intent.action.SYSTEM_PERMISSION_DECLARE_NEW";

    @Before
    public void setUp() {
        TestKeyStore.install();
        Host.bindSecureService();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void askAgainThenAgree() {
        installDeclareScreen();
        assertEquals(0, ctaShowedStatus());
        PasswordMainActivity activity = Robolectric.buildActivity(PasswordMainActivity.class).setup().get();

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DECLARE, asked.intent.getAction());
        assertEquals("com.miui.securitycenter", asked.intent.getPackage());
        assertEquals(1001, asked.requestCode);
        assertArrayEquals(new String[] {"android.permission.CHANGE_WIFI_STATE", "android.permission-group.CAMERA",
                "com.android.permission.GET_INSTALLED_APPS"}, asked.intent.getStringArrayExtra("runtime_perm"));
        assertEquals(3, asked.intent.getStringArrayExtra("runtime_perm_desc").length);
        assertEquals("https://terms.vendor.example/doc/eula/" + Locale.getDefault() + ".html",
                asked.intent.getStringExtra("user_agreement"));
        assertEquals("https://privacy.vendor.example/Password/" + Locale.getDefault() + "/",
                asked.intent.getStringExtra("privacy_policy"));

        // 0 (and -3) ask again.
        shadowOf(activity).receiveResult(asked.intent, 0, new Intent());
        asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DECLARE, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, -3, new Intent());
        asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DECLARE, asked.intent.getAction());
        assertEquals(0, ctaShowedStatus());
        assertTrue(activity.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());

        // 1 agrees: stored, readable by other apps, the post-consent work runs, and the gate is not shown again.
        shadowOf(activity).receiveResult(asked.intent, 1, new Intent());
        HomeScreen.idle();
        assertTrue(activity.getSharedPreferences("cta_files_name", 0).getBoolean("key_user_agree_cta", false));
        assertEquals(1, ctaShowedStatus());
        assertFalse(activity.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        assertFalse(activity.isFinishing());
        PasswordMainActivity next = Robolectric.buildActivity(PasswordMainActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivityForResult());
    }

    @Test
    public void refusalFinishesAndNoSecurityCenterShowsNoGate() {
        PasswordMainActivity ungated = Robolectric.buildActivity(PasswordMainActivity.class).setup().get();
        assertNull(shadowOf(ungated).getNextStartedActivityForResult());
        assertEquals(0, ctaShowedStatus());

        installDeclareScreen();
        PasswordMainActivity activity = Robolectric.buildActivity(PasswordMainActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, 666, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(0, ctaShowedStatus());
    }

    private static void installDeclareScreen() {
        Host.installActivity(new Intent(DECLARE).setPackage("com.miui.securitycenter"),
                "com.miui.securitycenter", "com.miui.securitycenter.Declare");
    }

    /** What other apps read at content://miui.autofill/ctaShowedStatus. */
    private static int ctaShowedStatus() {
        try (Cursor cursor = PasswordsApp.instance.getContentResolver()
                .query(Uri.parse("content://miui.autofill/ctaShowedStatus"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0);
        }
    }
}

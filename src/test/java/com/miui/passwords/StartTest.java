package com.miui.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.TestKeyStore;

/** The start: application, launcher intent, consent answered "agree", home screen with six cards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestKeyStore.install();
        testsupport.Host.bindOwnService(new Intent("com.miui.passwords.security.action.SECURE_SERVICE").setPackage("com.miui.passwords"),
                com.miui.passwords.security.service.SecureService.class);
    }

    @Test
    public void startsToHomeScreen() {
        assertNotNull(PasswordsApp.instance);
        // The system's permission-declaration screen (the consent gate) is another app.
        Intent declare = new Intent("miui.intent.action.SYSTEM_PERMISSION_DECLARE_NEW").setPackage("com.miui.securitycenter");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.miui.securitycenter";
        info.activityInfo.name = "com.miui.securitycenter.Declare";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(declare, info);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), PasswordMainActivity.class));
        ActivityController<PasswordMainActivity> controller = Robolectric.buildActivity(PasswordMainActivity.class, launch).setup();
        PasswordMainActivity activity = controller.get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("miui.intent.action.SYSTEM_PERMISSION_DECLARE_NEW", asked.intent.getAction());
        assertEquals(1001, asked.requestCode);
        shadowOf(activity).receiveResult(asked.intent, 1, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(dump(activity.getWindow().getDecorView(), ""));
    }

    static String dump(android.view.View v, String indent) {
        StringBuilder sb = new StringBuilder(indent + v.getClass().getName() + (v.getVisibility() == 0 ? "" : " (hidden)"));
        if (v instanceof android.widget.TextView) sb.append(" \"").append(((android.widget.TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(dump(g.getChildAt(i), indent + "  "));
        }
        return sb.toString();
    }
}

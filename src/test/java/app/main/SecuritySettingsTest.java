package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.miui.passwords.ui.activity.SecuritySettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 18: the security settings toggles (stored switches, notification toggle gated, fields cleared). */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");

    @After
    public void tearDown() {
        AppProcess.end();
    }

    private static String fields(ContentResolver resolver) {
        try (Cursor c = resolver.query(PASSWORDS, new String[] {"privacyStrength", "leakedTimes"}, null, null, null)) {
            c.moveToFirst();
            return c.getInt(0) + "," + c.getLong(1);
        }
    }

    private static CheckBox box(SecuritySettingActivity activity, String title) {
        return PasswordSettingsTest.row(activity, title).findViewById(android.R.id.checkbox);
    }

    @Test
    public void togglesStoreAndRecompute() {
        TestKeyStore.install();
        Host.bindSecureService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put("accountUUID", "weak-1");
        row.put("label", "Shop");
        row.put("privacyStrength", 1);
        row.put("leakedTimes", 5);
        row.put("factorHash", "ab12");
        row.put("localStatus", 0);
        resolver.insert(PASSWORDS, row);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("password_security_detector_sp", 0);
        SecuritySettingActivity activity = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        View notification = PasswordSettingsTest.row(activity, "Leak notifications");
        // Defaults: only the weak check is on; the notification switch waits for leak detection.
        assertFalse(box(activity, "Check for leaked passwords").isChecked());
        assertFalse(notification.isEnabled());
        assertFalse(box(activity, "Check for reused passwords").isChecked());
        assertTrue(box(activity, "Check for weak passwords").isChecked());

        PasswordSettingsTest.row(activity, "Check for leaked passwords").performClick();
        HomeScreen.idle();
        assertTrue(prefs.getBoolean("key_password_leak_detection", false));
        assertTrue(box(activity, "Check for leaked passwords").isChecked());
        assertTrue(notification.isEnabled());
        assertTrue(box(activity, "Leak notifications").isChecked());

        // Weak check off: every stored strength goes back to unchecked.
        PasswordSettingsTest.row(activity, "Check for weak passwords").performClick();
        assertFalse(prefs.getBoolean("key_password_weak_detection", true));
        Background.until("strength cleared", () -> fields(resolver).equals("-1,5"));

        // Leak check off: the counts go back to unchecked and the notification switch is disabled.
        PasswordSettingsTest.row(activity, "Check for leaked passwords").performClick();
        HomeScreen.idle();
        assertFalse(prefs.getBoolean("key_password_leak_detection", true));
        assertFalse(prefs.getBoolean("key_password_leak_notification", true));
        assertFalse(notification.isEnabled());
        Background.until("leak counts cleared", () -> fields(resolver).equals("-1,-1"));

        PasswordSettingsTest.row(activity, "Check for reused passwords").performClick();
        assertTrue(prefs.getBoolean("key_password_duplicate_detection", false));
        assertEquals("-1,-1", fields(resolver));
    }
}

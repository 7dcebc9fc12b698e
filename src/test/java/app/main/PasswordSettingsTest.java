package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miui.passwords.ui.activity.PasswordSettingActivity;
import com.miui.passwords.ui.activity.SecuritySettingActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.Host;

/** Job 19: settings (autofill switch, security settings entry, legal pages). */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingsTest {
    static final String PROVIDER = "com.miui.passwords/com.miui.passwords.credential.provider.XiaomiCredentialProviderService";

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** The preference row whose title is the given text (the title's grandparent). */
    static View row(Activity activity, String title) {
        return find(activity.getWindow().getDecorView(), title);
    }

    private static View find(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void autofillSwitchSecurityEntryAndLegalPages() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The fully qualified form of the app's autofill service counts as on.
        Settings.Secure.putString(resolver, "autofill_service", "com.miui.passwords/com.miui.passwords.newautofill.MiuiAutofillService");
        SharedPreferences saveUi = RuntimeEnvironment.getApplication().getSharedPreferences("multi_process", 4);
        saveUi.edit().putBoolean("never_show_save_ui", true).putBoolean("auto_save", true).commit();
        PasswordSettingActivity activity = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        CheckBox autofill = row(activity, "Autofill").findViewById(android.R.id.checkbox);
        assertTrue(autofill.isChecked());

        // Off clears the three system settings at once.
        row(activity, "Autofill").performClick();
        HomeScreen.idle();
        assertNull(Settings.Secure.getString(resolver, "autofill_service"));
        assertNull(Settings.Secure.getString(resolver, "credential_service"));
        assertNull(Settings.Secure.getString(resolver, "credential_service_primary"));

        // On asks first; the confirmation sets the app's services and resets the save prompts.
        row(activity, "Autofill").performClick();
        HomeScreen.idle();
        assertNull(Settings.Secure.getString(resolver, "autofill_service"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        HomeScreen.idle();
        assertEquals("com.miui.passwords/.newautofill.MiuiAutofillService", Settings.Secure.getString(resolver, "autofill_service"));
        assertEquals(PROVIDER, Settings.Secure.getString(resolver, "credential_service"));
        assertEquals(PROVIDER, Settings.Secure.getString(resolver, "credential_service_primary"));
        assertFalse(saveUi.getBoolean("never_show_save_ui", true));
        assertFalse(saveUi.getBoolean("auto_save", true));

        row(activity, "Security check").performClick();
        assertEquals(SecuritySettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A legal page opens in a browser; without one nothing is started.
        String eula = "https://terms.vendor.example/doc/eula/" + Locale.getDefault() + ".html";
        Host.installActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(eula)), "com.example.browser", "com.example.browser.Main");
        row(activity, "User agreement").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(eula, opened.getDataString());
        row(activity, "Privacy policy").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

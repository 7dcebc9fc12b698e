package app.totp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import miuix.appcompat.app.p_2;
import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 15: a typed otpauth:// URI goes to the password chosen for it. */
@RunWith(RobolectricTestRunner.class)
public class TotpAddTest {
    private static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void typedUriGoesToChosenPassword() {
        ContentValues row = new ContentValues();
        row.put("accountUUID", "pw-1");
        row.put("label", "Shop");
        row.put("userName", "alice");
        row.put("password", "00");
        row.put("stringIv", "00");
        row.put("localStatus", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PASSWORDS, row);
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.authenticators);
        activity.findViewById(R.id.totp_add_button).performClick();
        HomeScreen.idle();
        p_2 dialog = (p_2) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2131362157))
                .setText("otpauth://totp/Shop:alice?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&algorithm=SHA256&digits=8");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The account chooser lists the password without a code; choosing it stores the secret.
        // The spacer between its add row and the accounts shows no text.
        assertNotNull(HomeScreen.waitForText(activity.getWindow().getDecorView(), "Shop"));
        ViewGroup chooser = activity.findViewById(R.id.autofill_totp_scrollview);
        assertEquals("", ((TextView) chooser.getChildAt(1).findViewById(android.R.id.title)).getText().toString());
        HomeScreen.clickText(activity.getWindow().getDecorView(), "Shop");
        try (Cursor c = activity.getContentResolver().query(PASSWORDS,
                new String[] {"totpSecret", "totpIssuer", "totpAlgorithm", "totpDigits", "localStatus"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ|Shop|HMACSHA256|8|1",
                    c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3) + "|" + c.getInt(4));
        }
        // The page lists the new key at once.
        TotpCaptchaPhoneFragment page = HomeScreen.findFragment(activity, TotpCaptchaPhoneFragment.class);
        org.junit.Assert.assertNotNull(HomeScreen.waitForText(page.recyclerView, "Shop"));
    }
}

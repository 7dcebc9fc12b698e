package app.password.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import miuix.appcompat.app.p_2;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 11: delete a password, its TOTP or its linked passkey from the detail page (soft delete). */
@RunWith(RobolectricTestRunner.class)
public class DeletePasswordTest {
    private static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");
    private static final Uri PASSKEYS = Uri.parse("content://miui.autofill/fido_credential_summary_record");

    private PasswordMainActivity activity;
    private View page;

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** A password "Mail" with a TOTP secret and a linked, exchanged passkey; opens its detail page in edit mode. */
    private void openEntryInEditMode() {
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("accountUUID", "p1");
        row.put("label", "Mail");
        row.put("userName", "ann");
        row.put("password", SecurityHelper.aesEncrypt("Tr0ub4dor&3", iv));
        row.put("stringIv", iv[0]);
        row.put("totpSecret", "JBSWY3DPEHPK3PXP");
        row.put("totpAlgorithm", "HMACSHA1");
        row.put("totpIssuer", "Mail");
        row.put("totpDigits", 8);
        row.put("passkeyId", "k1");
        row.put("localStatus", -1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PASSWORDS, row);
        ContentValues passkey = new ContentValues();
        passkey.put("accountUUID", "k1");
        passkey.put("credentialId", "cred-1");
        passkey.put("rpId", "mail.example.com");
        passkey.put("displayName", "ann");
        passkey.put("exchangeStatus", 0);
        passkey.put("localStatus", -1);
        passkey.put("lastUsedTime", System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(PASSKEYS, passkey);

        activity = HomeScreen.open();
        page = activity.getWindow().getDecorView();
        HomeScreen.tapCard(activity, R.id.all);
        HomeScreen.clickText(page, "Mail");
        HomeScreen.findFragment(activity, PasswordDetailFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        HomeScreen.idle();
    }

    /** Taps the view, checks the confirmation dialog's title and confirms. */
    private void tapAndConfirm(View view, int title) {
        view.performClick();
        HomeScreen.idle();
        p_2 dialog = (p_2) ShadowDialog.getLatestDialog();
        assertNotNull(HomeScreen.findText(dialog.getWindow().getDecorView(), activity.getString(title)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.idle();
    }

    private static ContentValues row(Uri table, String uuid) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, "accountUUID = ?", new String[] {uuid}, null)) {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            return values;
        }
    }

    @Test
    public void deletesPasswordWithItsPasskey() {
        openEntryInEditMode();
        tapAndConfirm(page.findViewById(R.id.delete_btn), R.string.delete_password_and_passkey_title);

        ContentValues password = row(PASSWORDS, "p1");
        assertEquals(2, (int) password.getAsInteger("localStatus"));
        assertNull(password.getAsString("totpSecret"));
        assertEquals(6, (int) password.getAsInteger("totpDigits"));
        assertEquals(2, (int) row(PASSKEYS, "k1").getAsInteger("localStatus"));
        // The page closes and the list no longer shows the entry.
        Background.until("entry gone from the list", () -> HomeScreen.findFragment(activity, PasswordDetailFragment.class) == null
                && HomeScreen.findText(page, "Mail") == null);
    }

    @Test
    public void deletesOnlyTheTotpThePasswordOrThePasskey() {
        openEntryInEditMode();
        tapAndConfirm(page.findViewById(R.id.totp_delete), R.string.delete_totp_title);
        ContentValues password = row(PASSWORDS, "p1");
        assertEquals(1, (int) password.getAsInteger("localStatus"));
        assertNull(password.getAsString("totpSecret"));
        assertEquals(View.GONE, page.findViewById(R.id.totp_layout).getVisibility());

        // The password goes; the entry stays for its passkey.
        tapAndConfirm(page.findViewById(R.id.password_delete), R.string.delete_password_title);
        assertEquals(2, (int) row(PASSWORDS, "p1").getAsInteger("localStatus"));
        assertEquals(-1, (int) row(PASSKEYS, "k1").getAsInteger("localStatus"));
        assertEquals(View.GONE, page.findViewById(R.id.username_layout).getVisibility());

        tapAndConfirm(page.findViewById(R.id.passkey_delete), R.string.delete_passkey_title);
        assertEquals(2, (int) row(PASSKEYS, "k1").getAsInteger("localStatus"));
        assertEquals(View.GONE, page.findViewById(R.id.passkey_layout).getVisibility());
    }
}

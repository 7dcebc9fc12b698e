package app.password.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.ui.view.DetailItemTotpView;
import com.miui.passwords.ui.view.DetailItemView;
import com.miui.passwords.ui.view.PasswordLabelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.credential4.AppInfoUtils;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 10: a password's detail page: view, copy, edit, change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordDetailTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    static ContentValues row() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(PASSWORDS, null, null, null, null)) {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            return values;
        }
    }

    /** Opens the app, All passwords and the entry labelled "Mail". */
    static PasswordMainActivity openMail() {
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.all);
        HomeScreen.clickText(activity.getWindow().getDecorView(), "Mail");
        return activity;
    }

    @Test
    public void showsCopiesEditsAndOpensChangePage() {
        Context app = RuntimeEnvironment.getApplication();
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("accountUUID", "p1");
        row.put("label", "Mail");
        row.put("userName", "ann");
        row.put("domain", "mail.example.com");
        row.put("password", SecurityHelper.aesEncrypt("Tr0ub4dor&3", iv));
        row.put("stringIv", iv[0]);
        row.put("leakedTimes", 3);
        row.put("factorHash", "h1");
        app.getContentResolver().insert(PASSWORDS, row);
        app.getSharedPreferences("password_security_detector_sp", 0).edit().putBoolean("key_password_leak_detection", true).commit();

        PasswordMainActivity activity = openMail();
        View page = activity.getWindow().getDecorView();

        // The password shows masked; a tap reveals and copies it.
        DetailItemView passwordRow = page.findViewById(R.id.username_item);
        PasswordDetailFragment fragment = (PasswordDetailFragment) shadowOf(passwordRow).getOnClickListener();
        assertEquals(AppInfoUtils.getMaskedPassword(), passwordRow.summaryView.getText().toString());
        passwordRow.performClick();
        assertEquals("Tr0ub4dor&3", passwordRow.summaryView.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tr0ub4dor&3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A leaked password of a website: "Change password" opens the site.
        Host.installActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mail.example.com")), "com.android.browser", "com.android.browser.Main");
        HomeScreen.clickText(page, "Change password");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://mail.example.com", opened.getDataString());

        // Edit: a new password is stored encrypted, marked modified, and analysed again.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        HomeScreen.idle();
        ((DetailItemView) page.findViewById(R.id.password_item)).editText.setText("N3w-Secret!");
        page.findViewById(android.R.id.button2).performClick();
        Background.until("new password analysed", () -> !"h1".equals(row().getAsString("factorHash")) && !"-1".equals(row().getAsString("factorHash")));
        ContentValues saved = row();
        assertEquals(1, (int) saved.getAsInteger("localStatus"));
        assertEquals("N3w-Secret!", SecurityHelper.aesDecrypt(saved.getAsString("password"), saved.getAsString("stringIv")));
        assertEquals("N3w-Secret!", passwordRow.summaryView.getText().toString());
    }

    @Test
    public void rowsShowTitlesAndTheAccountCopiesAsShown() {
        Context app = RuntimeEnvironment.getApplication();
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("accountUUID", "p2");
        row.put("label", "Mail");
        row.put("emailAddress", "ann@example.com");
        row.put("domain", "mail.example.com");
        row.put("password", SecurityHelper.aesEncrypt("Tr0ub4dor&3", iv));
        row.put("stringIv", iv[0]);
        row.put("totpSecret", "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ");
        row.put("totpAlgorithm", "HMACSHA1");
        row.put("totpDigits", 6);
        app.getContentResolver().insert(PASSWORDS, row);

        View page = openMail().getWindow().getDecorView();
        DetailItemView account = page.findViewById(R.id.name_item);
        assertEquals("Account", account.titleView.getText().toString());
        assertEquals("Password", ((DetailItemView) page.findViewById(R.id.username_item)).titleView.getText().toString());
        assertEquals("Website", ((DetailItemView) page.findViewById(R.id.detail_website)).titleView.getText().toString());
        assertEquals("Verification code", ((DetailItemTotpView) page.findViewById(R.id.totp_captcha)).titleView.getText().toString());

        // The e-mail account row copies the address it shows.
        account.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account.summaryView.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ann@example.com", account.summaryView.getText().toString());

        // Edit mode: the password and website fields keep their titles.
        ((PasswordDetailFragment) shadowOf(account).getOnClickListener()).onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        HomeScreen.idle();
        assertEquals("Password", ((DetailItemView) page.findViewById(R.id.password_item)).titleView.getText().toString());
        DetailItemView website = page.findViewById(R.id.detail_note);
        assertEquals("Website", website.titleView.getText().toString());
        assertEquals("mail.example.com", website.editText.getText().toString());
    }

    @Test
    public void aSaveBlockedByAnEmptyAccountStoresTheNewLabelOnTheNextSave() {
        Context app = RuntimeEnvironment.getApplication();
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("accountUUID", "p3");
        row.put("label", "Mail");
        row.put("userName", "ann");
        row.put("password", SecurityHelper.aesEncrypt("Tr0ub4dor&3", iv));
        row.put("stringIv", iv[0]);
        app.getContentResolver().insert(PASSWORDS, row);

        View page = openMail().getWindow().getDecorView();
        DetailItemView account = page.findViewById(R.id.name_item);
        ((PasswordDetailFragment) shadowOf(account).getOnClickListener()).onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        HomeScreen.idle();
        ((PasswordLabelView) page.findViewById(R.id.label_view)).editText.setText("Work mail");
        account.editText.setText("");
        page.findViewById(android.R.id.button2).performClick();
        assertEquals("Mail", row().getAsString("label"));

        // The account filled in, the same save stores the label too.
        account.editText.setText("ann");
        page.findViewById(android.R.id.button2).performClick();
        Background.until("label stored", () -> "Work mail".equals(row().getAsString("label")));
    }
}

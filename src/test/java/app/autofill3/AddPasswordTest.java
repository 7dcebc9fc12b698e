package app.autofill3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.credentialtype.PasswordRecord;
import app.password.detail.PasswordDetailFragment;
import app.password.detail.PasswordListAdapter;
import app.password.util.PasswordHelper;
import miui.accounts.ExtraAccountManager;
import miuix.recyclerview.widget.RecyclerView;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 9: add a password by hand from the all-passwords page. */
@RunWith(RobolectricTestRunner.class)
public class AddPasswordTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    static ContentValues onlyRow() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(PASSWORDS, null, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            assertEquals(1, cursor.getCount());
            return row;
        }
    }

    @Test
    public void addsEncryptedPasswordAndRequestsSync() {
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.all);
        RecyclerView list = activity.findViewById(R.id.password_list);
        ((PasswordListAdapter) list.getAdapter()).clickListener.addButton.performClick();
        HomeScreen.idle();
        Account account = ExtraAccountManager.setXiaomiAccountForTest(activity, "1001", null);
        assertEquals("Name", ((TextView) activity.findViewById(R.id.add_label_label)).getText().toString());
        assertEquals("App or website name", ((TextView) activity.findViewById(R.id.add_label_input)).getHint().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "copied before"));
        // The form is a bottom sheet on the activity's window; without a password it saves nothing.
        ((TextView) activity.findViewById(R.id.add_label_input)).setText("Mail");
        ((TextView) activity.findViewById(R.id.add_account_input)).setText("ann@example.com");
        activity.findViewById(R.id.add_confirm).performClick();
        HomeScreen.idle();
        assertNull(onlyRow());
        ((TextView) activity.findViewById(R.id.add_password_input)).setText("Tr0ub4dor&3");
        activity.findViewById(R.id.add_confirm).performClick();

        // Task 19 fills the security fields after the insert.
        Background.until("security fields", () -> onlyRow() != null && !"-1".equals(onlyRow().getAsString("factorHash")));
        ContentValues row = onlyRow();
        assertEquals("Mail", row.getAsString("label"));
        assertEquals("ann@example.com", row.getAsString("emailAddress"));
        assertEquals(0, (int) row.getAsInteger("localStatus"));
        assertNotEquals(-1, (int) row.getAsInteger("privacyStrength"));
        assertNotEquals("Tr0ub4dor&3", row.getAsString("password"));
        assertEquals("Tr0ub4dor&3", SecurityHelper.aesDecrypt(row.getAsString("password"), row.getAsString("stringIv")));
        assertNotNull(HomeScreen.waitForText(list, "Mail"));
        // "Password saved" is a message only: what the user copied stays on the clipboard.
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());
        assertEquals("copied before", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The provider's change notice ends in one sync request 10 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(account, "miui.autofill");
        assertEquals(1, sync.syncRequests);
        assertEquals("PASSWORD", sync.syncExtras.getString("syncType"));
        assertTrue(sync.syncExtras.getString("syncOperationType").contains("INSERT:1"));
    }

    @Test
    public void sortsAccountAndEncryptsUnderTheAppKey() {
        assertEquals("13800138000", PasswordHelper.createPasswordInfo("", "", "Bank", "13800138000", "pw", "", "").phone);
        assertEquals("ann@example.com", PasswordHelper.createPasswordInfo("", "", "Bank", "ann@example.com", "pw", "", "").emailAddress);
        PasswordRecord named = PasswordHelper.createPasswordInfo("", "shop.example.com", "", "ann", "pw", "", "");
        assertEquals("ann", named.userName);
        // Without a label the site names the entry.
        assertEquals("shop.example.com", named.label);

        String[] iv = new String[1];
        String first = SecurityHelper.aesEncrypt("secret", iv);
        String[] iv2 = new String[1];
        assertNotEquals(first, SecurityHelper.aesEncrypt("secret", iv2));
        assertEquals("secret", SecurityHelper.aesDecrypt(first, iv[0]));
        assertNotEquals("secret", SecurityHelper.aesDecrypt(first, iv2[0]));
        assertNull(SecurityHelper.aesEncrypt("", iv));
        assertNull(SecurityHelper.aesDecrypt(null, iv[0]));
    }

    @Test
    public void installedAppsPickerListsAppsAndFillsTheForm() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo shop = new android.content.pm.PackageInfo();
        shop.packageName = "com.example.shop";
        shop.applicationInfo = new android.content.pm.ApplicationInfo();
        shop.applicationInfo.packageName = shop.packageName;
        shop.applicationInfo.nonLocalizedLabel = "Example Shop";
        shadowOf(app.getPackageManager()).installPackage(shop);
        android.content.ComponentName main = new android.content.ComponentName(shop.packageName, "com.example.shop.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        launcher.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        PasswordMainActivity activity = HomeScreen.open();
        activity.findViewById(R.id.add_button).performClick();
        HomeScreen.idle();
        activity.findViewById(R.id.app_bar).performClick();
        // The picker opens once the launchable apps are loaded; picking one names the entry.
        HomeScreen.clickText(activity.getWindow().getDecorView(), "Example Shop");
        activity.findViewById(R.id.confirm_button).performClick();
        HomeScreen.idle();
        assertEquals("Example Shop", ((TextView) activity.findViewById(R.id.add_label_input)).getText().toString());
    }

    @Test
    public void addsAgainAfterGoingBackFromTheNewEntry() {
        PasswordMainActivity activity = HomeScreen.open();
        for (String label : new String[] {"Mail", "Bank"}) {
            // The home screen's add button; the new entry's detail page opens, back returns home.
            activity.findViewById(R.id.add_button).performClick();
            HomeScreen.idle();
            ((TextView) activity.findViewById(R.id.add_label_input)).setText(label);
            ((TextView) activity.findViewById(R.id.add_account_input)).setText("ann@example.com");
            ((TextView) activity.findViewById(R.id.add_password_input)).setText("Tr0ub4dor&3");
            activity.findViewById(R.id.add_confirm).performClick();
            Background.until("detail of " + label, () -> HomeScreen.findFragment(activity, PasswordDetailFragment.class) != null);
            activity.getOnBackPressedDispatcher().onBackPressed();
            HomeScreen.idle();
            assertNull(HomeScreen.findFragment(activity, PasswordDetailFragment.class));
        }
    }
}

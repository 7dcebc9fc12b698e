package app.passwords.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import miuix.appcompat.app.p_2;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 12: recently deleted: list within the retention days, restore, purge. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyDeletedTest {
    private static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");
    private static final Uri PASSKEYS = Uri.parse("content://miui.autofill/fido_credential_summary_record");
    private static final long DAY = 86_400_000L;

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** A password row; serverId null means the cloud has never seen it. */
    private static void password(String uuid, String label, int localStatus, long deletedAgo, String serverId) {
        ContentValues row = new ContentValues();
        row.put("accountUUID", uuid);
        row.put("label", label);
        row.put("userName", "ann");
        row.put("password", "c2VjcmV0");
        row.put("stringIv", "aXY=");
        row.put("localStatus", localStatus);
        row.put("modificationTime", System.currentTimeMillis() - deletedAgo);
        if (serverId != null) {
            row.put("id", serverId);
            row.put("status", "NORMAL");
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(PASSWORDS, row);
    }

    /** The row's localStatus, or null when the row is gone. */
    private static Integer status(String uuid) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(PASSWORDS, new String[] {"localStatus"}, "accountUUID = ?", new String[] {uuid}, null)) {
            return c.moveToFirst() ? c.getInt(0) : null;
        }
    }

    private static void confirm() {
        ((p_2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.idle();
    }

    @Test
    public void listsRestoresAndPurges() {
        password("p1", "Mail", 2, DAY, null);
        password("p2", "Bank", 2, 2 * DAY, "srv-2");
        password("p3", "Shop", 2, 3 * DAY, null);
        password("p4", "Forum", 2, 31 * DAY, null);
        password("p5", "Live", -1, 0, null);
        PasswordMainActivity activity = HomeScreen.open();
        View root = activity.getWindow().getDecorView();
        HomeScreen.tapCard(activity, R.id.recently_deleted);
        assertNotNull(HomeScreen.waitForText(root, "Mail"));
        assertNotNull(HomeScreen.findText(root, "Bank"));
        assertNull("past the 30 days", HomeScreen.findText(root, "Forum"));
        assertNull("not deleted", HomeScreen.findText(root, "Live"));

        // Restore: back among the passwords as modified. Its message leaves the clipboard alone.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "copied before"));
        HomeScreen.clickText(root, "Mail");
        HomeScreen.clickText(root, activity.getString(R.string.restore_button));
        assertEquals(1, (int) status("p1"));
        assertEquals("1 item restored", ShadowToast.getTextOfLatestToast());
        assertEquals("copied before", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Background.until("restored entry leaves the list", () -> HomeScreen.findText(root, "Mail") == null);

        // Purge: a synced entry is marked purged for the sync, an unsynced one is deleted.
        HomeScreen.clickText(root, "Bank");
        HomeScreen.clickText(root, activity.getString(R.string.delete_button));
        confirm();
        assertEquals(3, (int) status("p2"));
        HomeScreen.clickText(root, "Shop");
        HomeScreen.clickText(root, activity.getString(R.string.delete_button));
        confirm();
        assertNull(status("p3"));
        Background.until("purged entries leave the list", () -> HomeScreen.findText(root, "Bank") == null
                && HomeScreen.findText(root, "Shop") == null);
    }

    @Test
    public void longerRetentionKeepsOlderItemsAndRestoresTheLinkedPasskey() {
        // A member level of 60 days (job 39) keeps a 31-day-old delete listed.
        RuntimeEnvironment.getApplication().getSharedPreferences("password_common_file", 0).edit().putLong("expire_time", 60L).commit();
        password("p4", "Forum", 2, 31 * DAY, null);
        ContentValues passkey = new ContentValues();
        passkey.put("accountUUID", "k4");
        passkey.put("credentialId", "cred-4");
        passkey.put("rpId", "forum.example");
        passkey.put("exchangeStatus", 0);
        passkey.put("localStatus", 2);
        passkey.put("lastUsedTime", System.currentTimeMillis() - 31 * DAY);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PASSKEYS, passkey);
        ContentValues link = new ContentValues();
        link.put("passkeyId", "k4");
        RuntimeEnvironment.getApplication().getContentResolver().update(PASSWORDS, link, "accountUUID = ?", new String[] {"p4"});

        PasswordMainActivity activity = HomeScreen.open();
        View root = activity.getWindow().getDecorView();
        HomeScreen.tapCard(activity, R.id.recently_deleted);
        assertNotNull(HomeScreen.waitForText(root, "Forum"));
        assertNull("listed with its password only", HomeScreen.findText(root, "forum.example"));
        HomeScreen.clickText(root, "Forum");
        HomeScreen.clickText(root, activity.getString(R.string.restore_button));
        assertEquals(1, (int) status("p4"));
        try (Cursor c = activity.getContentResolver().query(PASSKEYS, new String[] {"localStatus"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void entryDeletedOnItsDetailPageIsListedAfterBack() {
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("accountUUID", "p1");
        row.put("label", "Mail");
        row.put("userName", "ann");
        row.put("password", security.SecurityHelper.aesEncrypt("Tr0ub4dor&3", iv));
        row.put("stringIv", iv[0]);
        row.put("localStatus", -1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PASSWORDS, row);
        PasswordMainActivity activity = HomeScreen.open();
        View root = activity.getWindow().getDecorView();
        HomeScreen.tapCard(activity, R.id.all);
        HomeScreen.clickText(root, "Mail");
        HomeScreen.findFragment(activity, app.password.detail.PasswordDetailFragment.class)
                .onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_edit));
        HomeScreen.idle();
        root.findViewById(R.id.delete_btn).performClick();
        HomeScreen.idle();
        confirm();
        Background.until("detail page closed", () -> HomeScreen.findFragment(activity, app.password.detail.PasswordDetailFragment.class) == null);

        activity.getOnBackPressedDispatcher().onBackPressed();
        HomeScreen.idle();
        HomeScreen.tapCard(activity, R.id.recently_deleted);
        assertNotNull(HomeScreen.waitForText(root, "Mail"));
    }
}

package app.passkey.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.credential4.CredentialDataManager2;
import miuix.appcompat.app.p_2;
import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 13: passkeys list, detail and delete. */
@RunWith(RobolectricTestRunner.class)
public class PasskeysTest {
    private static final Uri PASSKEYS = Uri.parse("content://miui.autofill/fido_credential_summary_record");

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    private static void passkey(String uuid, String rpId, int exchangeStatus, int localStatus) {
        ContentValues row = new ContentValues();
        row.put("accountUUID", uuid);
        row.put("credentialId", "cred-" + uuid);
        row.put("rpId", rpId);
        row.put("displayName", "alice");
        row.put("exchangeStatus", exchangeStatus);
        row.put("localStatus", localStatus);
        row.put("lastUsedTime", System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(PASSKEYS, row);
    }

    private static void password(String uuid, String passkeyId, int localStatus) {
        ContentValues row = new ContentValues();
        row.put("accountUUID", uuid);
        row.put("label", "Shop " + uuid);
        row.put("userName", "alice");
        row.put("password", "00");
        row.put("stringIv", "00");
        row.put("localStatus", localStatus);
        row.put("passkeyId", passkeyId);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
    }

    @Test
    public void listsShowsAndDeletesPasskey() {
        passkey("pk-1", "shop.example", 0, 0);
        passkey("pk-2", "pending.example", 2, 0);
        PasswordMainActivity activity = HomeScreen.open();
        View root = activity.getWindow().getDecorView();
        HomeScreen.tapCard(activity, R.id.passkeys);
        HomeScreen.clickText(root, "shop.example");
        assertNull("not exchanged yet", HomeScreen.findText(root, "pending.example"));
        assertNotNull("detail page", HomeScreen.findText(root, activity.getString(R.string.account)));

        HomeScreen.clickText(root, activity.getString(R.string.recently_deleted_button));
        ((p_2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.idle();
        try (Cursor c = activity.getContentResolver().query(PASSKEYS, new String[] {"localStatus"}, "accountUUID = ?", new String[] {"pk-1"}, null)) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
        }
        assertNull(HomeScreen.findText(root, "shop.example"));
    }

    @Test
    public void loadsExchangedPasskeysWithLinkedPassword() {
        passkey("pk-1", "shop.example", 0, 0);
        passkey("pk-2", "pending.example", 2, 0);
        passkey("pk-3", "deleted.example", 0, 2);
        passkey("pk-4", "purged.example", 0, 3);
        passkey("pk-5", "mail.example", 0, 1);
        password("pw-1", "pk-1", 0);
        password("pw-5", "pk-5", 2);
        AppProcess.awaitBackground();
        CredentialDataManager2 manager = CredentialDataManager2.instance;
        manager.loadPasskeysData(RuntimeEnvironment.getApplication());

        List<PasskeyDisplayInfo> shown = manager.getPasskeyListCopy(3);
        assertEquals(2, shown.size());
        for (PasskeyDisplayInfo info : shown) {
            if (info.accountUuid.equals("pk-1")) {
                assertEquals("pw-1", info.passwordInfo.accountUuid);
            } else {
                assertEquals("pk-5", info.accountUuid);
                assertNull("a deleted password is not linked", info.passwordInfo);
            }
        }
        List<PasskeyDisplayInfo> deleted = manager.getPasskeyListCopy(4);
        assertEquals(1, deleted.size());
        assertEquals("pk-3", deleted.get(0).accountUuid);
    }
}

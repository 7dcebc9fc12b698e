package com.miui.passwords.password.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miui.cloudservice.CloudService;
import miui.accounts.ExtraAccountManager;
import pdc.CloudServer;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.GcmProvider;
import testsupport.Host;
import testsupport.OtherDevice;
import testsupport.SyncFramework;
import testsupport.TestKeyStore;

/** Job 32: the sync adapter brings cloud passwords down and sends local ones up, end-to-end encrypted. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CloudSyncTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private Account account;
    private CloudServer server;
    /** Another device of the account. */
    private OtherDevice other;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        GcmProvider.install();
        server = CloudServer.start();
        CloudService cloud = Host.installCloudService(server);
        account = ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        cloud.setSyncOn("1001", true);
        other = new OtherDevice(server, "1001");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        GcmProvider.remove();
        AppProcess.end();
    }

    /** Runs one sync of miui.autofill as the sync framework does. */
    private SyncResult sync() throws Exception {
        return SyncFramework.sync(account);
    }

    private void localPassword(String user, String password) {
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("packageName", "com.shop");
        row.put("userName", user);
        row.put("password", SecurityHelper.aesEncrypt(password, iv));
        row.put("stringIv", iv[0]);
        resolver.insert(PASSWORDS, row);
    }

    /** "plain password|localStatus|id|eTag" of the user's local row, or null. */
    private String local(String user) {
        try (Cursor c = resolver.query(PASSWORDS, new String[]{"password", "stringIv", "localStatus", "id", "eTag"},
                "userName = ?", new String[]{user}, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            return SecurityHelper.aesDecrypt(c.getString(0), c.getString(1)) + "|" + c.getInt(2) + "|" + c.getString(3)
                    + "|" + c.getLong(4);
        }
    }

    /** "|localStatus|id|eTag" of the server's record of the user, as the local row should hold it. */
    private String synced(String user, int localStatus) throws Exception {
        JSONObject record = other.password(user);
        return "|" + localStatus + "|" + record.getString("id") + "|" + record.getLong("eTag");
    }

    @Test
    public void syncDownloadsCloudRecordsAndUploadsLocalOnesEncrypted() throws Exception {
        other.addPassword("bob", "b0b-secret");
        localPassword("ann", "hunter2");

        SyncResult result = sync();

        // Down: the cloud record is decrypted with the app key and stored under the local key, in sync.
        assertEquals("b0b-secret" + synced("bob", -1), local("bob"));
        // The token is taken after the upload, so it covers ann's record (eTag 2) too.
        assertEquals("2", app.getSharedPreferences("pass_water_marker", 0).getString("passwords_sync_token", null));
        // Up: the local record is on the server, its password sealed with the app key, never in plain text.
        JSONObject ann = other.password("ann");
        assertFalse(ann.toString().contains("hunter2"));
        assertEquals("hunter2", other.open(ann));
        assertEquals(ann.getString("uniqueKey"), ann.getJSONObject("contentJson").getString("accountUUID"));
        assertEquals("hunter2" + synced("ann", -1), local("ann"));
        assertFalse(result.hasError());
    }

    @Test
    public void deletesAndPurgesGoBothWays() throws Exception {
        other.addPassword("bob", "b0b-secret");
        other.addPassword("cat", "c4t");
        localPassword("ann", "hunter2");
        localPassword("dan", "d4n");
        sync();
        // A second sync changes nothing: the token already covers the app's own uploads.
        sync();
        assertEquals("c4t" + synced("cat", -1), local("cat"));

        // Another device deleted bob's record and purged cat's; here ann's is deleted and dan's purged.
        other.change("bob", "delete");
        other.change("cat", "purge");
        ContentValues deleted = new ContentValues();
        deleted.put("localStatus", 2);
        resolver.update(PASSWORDS, deleted, "userName = ?", new String[]{"ann"});
        deleted.put("localStatus", 3);
        resolver.update(PASSWORDS, deleted, "userName = ?", new String[]{"dan"});
        sync();

        assertEquals("b0b-secret" + synced("bob", 2), local("bob"));
        assertNull(local("cat"));
        assertEquals("deleted", other.password("ann").getString("status"));
        assertEquals("hunter2" + synced("ann", 2), local("ann"));
        assertEquals("purged", other.password("dan").getString("status"));
        assertNull(local("dan"));
    }

    /** A delete and an edit made after an upload go up on the next sync, not overwritten by the upload's echo. */
    @Test
    public void editsAfterAnUploadReachTheCloud() throws Exception {
        localPassword("tomo", "t0mo");
        localPassword("ravi", "r4vi");
        sync();
        ContentValues deleted = new ContentValues();
        deleted.put("localStatus", 2);
        resolver.update(PASSWORDS, deleted, "userName = ?", new String[]{"tomo"});
        String[] iv = new String[1];
        ContentValues changed = new ContentValues();
        changed.put("password", SecurityHelper.aesEncrypt("r4vi-new", iv));
        changed.put("stringIv", iv[0]);
        changed.put("localStatus", 1);
        resolver.update(PASSWORDS, changed, "userName = ?", new String[]{"ravi"});
        sync();

        assertEquals("deleted", other.password("tomo").getString("status"));
        assertEquals("r4vi-new", other.open(other.password("ravi")));
        assertEquals("r4vi-new" + synced("ravi", -1), local("ravi"));
    }

    /** A first sync with nothing to bring down: its first AES/GCM is the upload's (this test runs first). */
    @Test
    public void firstSyncOnlyUploadsTheLocalPassword() throws Exception {
        localPassword("ann", "hunter2");
        assertFalse(sync().hasError());
        assertEquals("hunter2" + synced("ann", -1), local("ann"));
    }
}

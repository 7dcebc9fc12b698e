package com.miui.passwords.password.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import com.miui.passwords.password.pwd.PasswordSyncService;
import miui.accounts.ExtraAccountManager;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CloudServer;
import testsupport.GcmProvider;
import testsupport.KeyBox;
import testsupport.KeyChain;
import testsupport.TestKeyStore;

/** Job 32: the sync adapter brings cloud passwords down and sends local ones up, end-to-end encrypted. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CloudSyncTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");
    static final String SPACE = "/mic/pdc/v4.1/apps/passwords/spaces/default/";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /** What the cloud's change feed answers, the sync tokens asked with, and the records uploaded. */
    private final List<JSONObject> cloud = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private final List<JSONObject> uploaded = new ArrayList<>();
    /** When set, the cloud already holds every uploaded unique key, as this user and password. */
    private String[] holds;
    private Account account;
    private KeyChain keyChain;
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        GcmProvider.install();
        KeyBox.install();
        account = ExtraAccountManager.setXiaomiAccountForTest(app, "1001", CloudServer.TOKEN, "brivator");
        keyChain = KeyChain.install();
        server = new CloudServer((method, path, params) -> {
            if (path.equals(SPACE + "syncall")) {
                tokens.add(params.get("syncToken"));
                return CloudServer.ok(new JSONObject().put("syncToken", "token-" + tokens.size())
                        .put("hasMore", false).put("records", new JSONArray(cloud)));
            }
            if (path.equals(SPACE + "records")) {
                JSONObject record = new JSONObject(params.get("record"));
                uploaded.add(record);
                if (holds != null) {
                    JSONObject held = record(record.getString("uniqueKey"), 7, "normal", holds[0], holds[1]);
                    return CloudServer.ok(new JSONObject().put("conflictType", "uniqueKey").put("conflictRecord", held));
                }
                record.put("id", "srv-" + uploaded.size()).put("eTag", 10);
                return CloudServer.ok(new JSONObject().put("conflictType", "none").put("record", record));
            }
            // The passkey space is empty.
            if (path.endsWith("/syncall") || path.endsWith("/records/index")) {
                return CloudServer.ok(new JSONObject().put("syncToken", "fido-0").put("hasMore", false)
                        .put("records", new JSONArray()));
            }
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        GcmProvider.remove();
        AppProcess.end();
    }

    /** Binds the sync adapter as the sync framework does and runs one sync of miui.autofill. */
    private SyncResult sync() throws Exception {
        Intent bind = new Intent("android.content.SyncAdapter").setClass(app, PasswordSyncService.class);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(PasswordSyncService.class, bind).create().get().onBind(bind));
        SyncResult[] result = new SyncResult[1];
        // The adapter takes sync calls only from the system.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                result[0] = syncResult;
            }
        }, "miui.autofill", account, new Bundle());
        Background.until("sync finished", () -> result[0] != null);
        return result[0];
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

    /** A cloud record of a password, sealed as another device of the account does. */
    private JSONObject record(String uuid, long eTag, String status, String user, String password) throws Exception {
        return new JSONObject().put("id", "srv-" + user).put("eTag", eTag).put("status", status).put("type", "appPwd")
                .put("contentJson", new JSONObject().put("accountUUID", uuid).put("packageName", "com.shop")
                        .put("userName", user).put("password", keyChain.seal(password).toString()));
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

    @Test
    public void syncDownloadsCloudRecordsAndUploadsLocalOnesEncrypted() throws Exception {
        cloud.add(record("uuid-bob", 3, "normal", "bob", "b0b-secret"));
        localPassword("ann", "hunter2");

        SyncResult result = sync();

        // Down: the cloud record is decrypted with the app key and stored under the local key, in sync.
        assertEquals("b0b-secret|-1|srv-bob|3", local("bob"));
        assertEquals("token-1", app.getSharedPreferences("pass_water_marker", 0).getString("passwords_sync_token", null));
        // Up: only the local record goes, its password sealed with the app key, never in plain text.
        assertEquals(1, uploaded.size());
        JSONObject content = uploaded.get(0).getJSONObject("contentJson");
        assertEquals("ann", content.getString("userName"));
        assertFalse(content.getString("password").contains("hunter2"));
        assertEquals("hunter2", keyChain.open(new JSONObject(content.getString("password"))));
        assertEquals(uploaded.get(0).getString("uniqueKey"), content.getString("accountUUID"));
        assertEquals("hunter2|-1|srv-1|10", local("ann"));
        assertFalse(result.hasError());
    }

    @Test
    public void laterSyncsApplyCloudChangesSinceTheTokenAndTakeTheCloudsCopyOnConflict() throws Exception {
        cloud.add(record("uuid-bob", 3, "normal", "bob", "b0b-secret"));
        cloud.add(record("uuid-cat", 3, "normal", "cat", "c4t"));
        sync();
        assertEquals("c4t|-1|srv-cat|3", local("cat"));

        // Since token-1 the cloud deleted bob's record and purged cat's; dan's new record is already there.
        cloud.clear();
        cloud.add(record("uuid-bob", 4, "deleted", "bob", "b0b-secret"));
        cloud.add(record("uuid-cat", 5, "purged", "cat", "c4t"));
        localPassword("dan", "local-pw");
        holds = new String[]{"dan", "cloud-pw"};
        sync();

        assertEquals(Arrays.asList(null, "token-1"), tokens);
        assertEquals("token-2", app.getSharedPreferences("pass_water_marker", 0).getString("passwords_sync_token", null));
        assertEquals("b0b-secret|2|srv-bob|4", local("bob"));
        assertNull(local("cat"));
        assertEquals("cloud-pw|-1|srv-dan|7", local("dan"));
    }

    /** A first sync with nothing to bring down: its first AES/GCM is the upload's (this test runs first). */
    @Test
    public void firstSyncOnlyUploadsTheLocalPassword() throws Exception {
        localPassword("ann", "hunter2");
        assertFalse(sync().hasError());
        assertEquals("hunter2|-1|srv-1|10", local("ann"));
    }
}

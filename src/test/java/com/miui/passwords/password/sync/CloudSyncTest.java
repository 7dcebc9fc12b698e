package com.miui.passwords.password.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import com.miui.cloudservice.CloudService;
import com.miui.passwords.password.pwd.PasswordSyncService;
import miui.accounts.ExtraAccountManager;
import pdc.CloudServer;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.GcmProvider;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 32: the sync adapter brings cloud passwords down and sends local ones up, end-to-end encrypted. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");
    static final String SPACE = "/mic/pdc/v4.1/apps/passwords/spaces/default/";
    /** The marker the app puts before every record cipher text. */
    static final byte[] PREFIX = {1, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 126};

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private Account account;
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        GcmProvider.install();
        server = CloudServer.start();
        CloudService cloud = Host.installCloudService(server);
        account = ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        cloud.setSyncOn("1001", true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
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

    /** What another device of the account sends for a password: its record key wrapped with the app key. */
    private void cloudPassword(String user, String password) throws Exception {
        byte[] recordKey = new byte[32];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(recordKey);
        new SecureRandom().nextBytes(iv);
        byte[] sealed = gcm(Cipher.ENCRYPT_MODE, recordKey, iv, password.getBytes(StandardCharsets.UTF_8));
        byte[] framed = Arrays.copyOf(PREFIX, PREFIX.length + sealed.length);
        System.arraycopy(sealed, 0, framed, PREFIX.length, sealed.length);
        Base64.Encoder b64 = Base64.getEncoder();
        JSONObject envelope = new JSONObject().put("encryptedPassword", b64.encodeToString(framed))
                .put("encryptedRecordKey", b64.encodeToString(gcm(Cipher.ENCRYPT_MODE, appKey(), iv, recordKey)))
                .put("recordIV", b64.encodeToString(iv)).put("appKeyVersion", 1);
        JSONObject record = new JSONObject().put("type", "appPwd").put("uniqueKey", "uuid-" + user)
                .put("contentJson", new JSONObject().put("accountUUID", "uuid-" + user).put("packageName", "com.shop")
                        .put("userName", user).put("password", envelope.toString()));
        call("records", "record", record.toString());
    }

    /** The password inside a record's envelope, opened with the account's app key. */
    private String open(JSONObject record) throws Exception {
        JSONObject envelope = new JSONObject(record.getJSONObject("contentJson").getString("password"));
        Base64.Decoder b64 = Base64.getDecoder();
        byte[] iv = b64.decode(envelope.getString("recordIV"));
        byte[] recordKey = gcm(Cipher.DECRYPT_MODE, appKey(), iv, b64.decode(envelope.getString("encryptedRecordKey")));
        byte[] framed = b64.decode(envelope.getString("encryptedPassword"));
        assertTrue(Arrays.equals(PREFIX, Arrays.copyOf(framed, PREFIX.length)));
        return new String(gcm(Cipher.DECRYPT_MODE, recordKey, iv, Arrays.copyOfRange(framed, PREFIX.length, framed.length)),
                StandardCharsets.UTF_8);
    }

    private byte[] appKey() {
        return server.appKeys("1001").get(0);
    }

    private static byte[] gcm(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher.doFinal(input);
    }

    /** A call of another device of the account on the server, under the passwords space; its data. */
    private JSONObject call(String path, String... params) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            values.put(params[i], params[i + 1]);
        }
        return server.handle("1001", path.equals("syncall") ? "GET" : "POST", SPACE + path, values).getJSONObject("data");
    }

    /** The server's record of the user's password. */
    private JSONObject cloud(String user) throws Exception {
        JSONArray records = call("syncall").getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            if (user.equals(records.getJSONObject(i).getJSONObject("contentJson").optString("userName"))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** Another device deletes or purges the user's record. */
    private void change(String user, String operation) throws Exception {
        JSONObject record = cloud(user);
        call("records/" + record.getString("id") + "/" + operation, "id", record.getString("id"),
                "eTag", String.valueOf(record.getLong("eTag")));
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
        JSONObject record = cloud(user);
        return "|" + localStatus + "|" + record.getString("id") + "|" + record.getLong("eTag");
    }

    @Test
    public void syncDownloadsCloudRecordsAndUploadsLocalOnesEncrypted() throws Exception {
        cloudPassword("bob", "b0b-secret");
        localPassword("ann", "hunter2");

        SyncResult result = sync();

        // Down: the cloud record is decrypted with the app key and stored under the local key, in sync.
        assertEquals("b0b-secret" + synced("bob", -1), local("bob"));
        assertEquals("1", app.getSharedPreferences("pass_water_marker", 0).getString("passwords_sync_token", null));
        // Up: the local record is on the server, its password sealed with the app key, never in plain text.
        JSONObject ann = cloud("ann");
        assertFalse(ann.toString().contains("hunter2"));
        assertEquals("hunter2", open(ann));
        assertEquals(ann.getString("uniqueKey"), ann.getJSONObject("contentJson").getString("accountUUID"));
        assertEquals("hunter2" + synced("ann", -1), local("ann"));
        assertFalse(result.hasError());
    }

    @Test
    public void deletesAndPurgesGoBothWays() throws Exception {
        cloudPassword("bob", "b0b-secret");
        cloudPassword("cat", "c4t");
        localPassword("ann", "hunter2");
        localPassword("dan", "d4n");
        sync();
        // The second sync brings the app's own uploads back, already in sync.
        sync();
        assertEquals("c4t" + synced("cat", -1), local("cat"));

        // Another device deleted bob's record and purged cat's; here ann's is deleted and dan's purged.
        change("bob", "delete");
        change("cat", "purge");
        ContentValues deleted = new ContentValues();
        deleted.put("localStatus", 2);
        resolver.update(PASSWORDS, deleted, "userName = ?", new String[]{"ann"});
        deleted.put("localStatus", 3);
        resolver.update(PASSWORDS, deleted, "userName = ?", new String[]{"dan"});
        sync();

        assertEquals("b0b-secret" + synced("bob", 2), local("bob"));
        assertNull(local("cat"));
        assertEquals("deleted", cloud("ann").getString("status"));
        assertEquals("hunter2" + synced("ann", 2), local("ann"));
        assertEquals("purged", cloud("dan").getString("status"));
        assertNull(local("dan"));
    }
}

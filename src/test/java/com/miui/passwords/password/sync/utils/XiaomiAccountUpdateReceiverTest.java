package com.miui.passwords.password.sync.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.async.SimpleFutureTask;
import com.miui.cloudservice.CloudService;
import miui.accounts.ExtraAccountManager;
import pdc.CloudServer;
import security.SecurityHelper;
import testsupport.Background;
import testsupport.GcmProvider;
import testsupport.Host;
import testsupport.OtherDevice;
import testsupport.SyncFramework;
import testsupport.TestKeyStore;

/** Job 38: signing the maker's account out clears the sync state and detaches (or wipes) local rows. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiAccountUpdateReceiverTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");
    static final Uri REFRESH = Uri.parse("content://miui.autofill/fido_refresh_status");
    static final Uri MAX_VERSION = Uri.parse("content://miui.autofill/max_version_record");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private CloudServer server;
    private CloudService cloud;

    @Before
    public void syncedState() {
        // The cloud service is up before the account, as on a device.
        server = CloudServer.start();
        cloud = Host.installCloudService(server);
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", null);
        ContentValues row = new ContentValues();
        row.put("accountUUID", "u1");
        row.put("password", "c2VjcmV0");
        row.put("stringIv", "aXY=");
        row.put("id", "srv1");
        row.put("status", "NORMAL");
        row.put("eTag", 7);
        row.put("localStatus", -1);
        resolver.insert(Uri.withAppendedPath(PASSWORDS, "sync"), row);
        ContentValues refresh = new ContentValues();
        refresh.put("defaultUniqueId", 0);
        refresh.put("accountID", "1001");
        refresh.put("refreshStatus", 2);
        resolver.insert(REFRESH, refresh);
        ContentValues max = new ContentValues();
        max.put("defaultUniqueId", 0);
        max.put("accountID", "1001");
        max.put("maxSpaceVersion", 3);
        resolver.insert(MAX_VERSION, max);
        app.getSharedPreferences("pass_water_marker", 0).edit().putString("passwords_sync_token", "t1").commit();
        app.getSharedPreferences("password_common_file", 0).edit().putLong("expire_time", 180).commit();
    }

    @After
    public void end() {
        server.stop();
        GcmProvider.remove();
        testsupport.AppProcess.end();
    }

    private void send(int type, Bundle bundle) {
        Intent intent = new Intent("android.accounts.LOGIN_ACCOUNTS_POST_CHANGED_ASSIGN")
                .putExtra("extra_account", new Account("1001", "com.xiaomi"))
                .putExtra("extra_update_type", type);
        if (bundle != null) {
            intent.putExtra("extra_bundle", bundle);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }


    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void logoutClearsSyncStateAndDetachesRows() {
        ExtraAccountManager.setXiaomiAccountForTest(app, null, null);
        send(1, null);
        Background.until("sync state cleared", () -> count(MAX_VERSION) == 0
                && app.getSharedPreferences("pass_water_marker", 0).getAll().isEmpty());
        Background.until("rows detached", () -> {
            try (Cursor c = resolver.query(PASSWORDS, new String[]{"id", "status", "localStatus"}, null, null, null)) {
                return c.moveToFirst() && c.isNull(0) && c.isNull(1) && c.getInt(2) == 0;
            }
        });
        assertEquals(0, count(REFRESH));
        assertFalse(app.getSharedPreferences("password_common_file", 0).contains("expire_time"));
        assertEquals(1, count(PASSWORDS));
    }

    @Test
    public void loginBringsTheAccountsCloudPasswordsDown() throws Exception {
        TestKeyStore.install();
        GcmProvider.install();
        // Signed out before (which drops the sync token), the user signs in.
        app.getSharedPreferences("pass_water_marker", 0).edit().clear().commit();
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        cloud.setSyncOn("1001", true);
        new OtherDevice(server, "1001").addPassword("bob", "b0b-secret");

        send(2, null);
        Background.until("the cloud password is down", () -> {
            try (Cursor c = resolver.query(PASSWORDS, new String[]{"password", "stringIv"}, "userName = ?", new String[]{"bob"}, null)) {
                return c.moveToFirst() && "b0b-secret".equals(SecurityHelper.aesDecrypt(c.getString(0), c.getString(1)));
            }
        });
    }

    @Test
    public void afterTheKeyChangeTheNextAccountsKeySealsUploads() throws Exception {
        TestKeyStore.install();
        GcmProvider.install();
        resolver.delete(PASSWORDS, null, null);
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        cloud.setSyncOn("1001", true);
        String[] iv = new String[1];
        ContentValues ann = new ContentValues();
        ann.put("userName", "ann");
        ann.put("password", SecurityHelper.aesEncrypt("hunter2", iv));
        ann.put("stringIv", iv[0]);
        resolver.insert(PASSWORDS, ann);
        SyncFramework.sync(new Account("1001", "com.xiaomi"));

        // 1001 signs out (ann's row is detached), the cloud service tells of the key change, 2002 signs in.
        ExtraAccountManager.setXiaomiAccountForTest(app, null, null);
        send(1, null);
        Background.until("ann detached", () -> {
            try (Cursor c = resolver.query(PASSWORDS, new String[]{"id"}, "localStatus = 0", null, null)) {
                return c.moveToFirst() && c.isNull(0);
            }
        });
        app.sendBroadcast(new Intent("com.cloud.e2ee.E2EE_STATUS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        ExtraAccountManager.setXiaomiAccountForTest(app, "2002", server.signIn("2002"), "brivator");
        cloud.setSyncOn("2002", true);
        OtherDevice other = new OtherDevice(server, "2002");
        other.addPassword("bob", "b0b-secret");
        SyncFramework.sync(new Account("2002", "com.xiaomi"));

        assertEquals("hunter2", other.open(other.password("ann")));
        try (Cursor c = resolver.query(PASSWORDS, new String[]{"password", "stringIv"}, "userName = ?", new String[]{"bob"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("b0b-secret", SecurityHelper.aesDecrypt(c.getString(0), c.getString(1)));
        }
    }

    @Test
    public void logoutWithWipeRemovesRows() {
        ExtraAccountManager.setXiaomiAccountForTest(app, null, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_wipe_data", true);
        send(1, bundle);
        Background.until("rows wiped", () -> count(PASSWORDS) == 0);
        assertEquals(0, count(MAX_VERSION));
    }

    @Test
    public void nothingClearedWhileSignedInOrForOtherTypes() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) SimpleFutureTask.executor;
        long before = pool.getTaskCount();
        send(0, null);
        send(3, null);
        assertEquals(before, pool.getTaskCount());
        // A removal broadcast while an account is still signed in leaves everything.
        send(1, null);
        Background.until("task done", () -> pool.getCompletedTaskCount() == pool.getTaskCount());
        assertEquals(1, count(MAX_VERSION));
        assertEquals("t1", app.getSharedPreferences("pass_water_marker", 0).getString("passwords_sync_token", null));
    }
}

package com.miui.passwords.datacenter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import miui.accounts.ExtraAccountManager;
import testsupport.AppProcess;

/** Job 31: the "miui.autofill" provider through a ContentResolver, and its change notice reaching a sync request. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDataProviderTest {
    static final Uri PASSWORDS = Uri.parse("content://miui.autofill/password_record");
    static final Uri PASSKEYS = Uri.parse("content://miui.autofill/fido_credential_summary_record");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void tearDown() {
        AppProcess.end();
    }

    static ContentValues password(String uuid, String password, String iv) {
        ContentValues values = new ContentValues();
        values.put("accountUUID", uuid);
        values.put("label", "Mail");
        values.put("password", password);
        values.put("stringIv", iv);
        return values;
    }

    static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void storesRowsAndRequestsSyncForLocalChanges() {
        Account account = ExtraAccountManager.setXiaomiAccountForTest(RuntimeEnvironment.getApplication(), "1001", null);
        Uri row = resolver.insert(PASSWORDS, password("u1", "c2VjcmV0", "aXY="));
        assertNotNull(row);
        try (Cursor cursor = resolver.query(PASSWORDS, new String[]{"label", "localStatus"}, "accountUUID = ?", new String[]{"u1"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Mail", cursor.getString(0));
            assertEquals(0, cursor.getInt(1));
        }
        ContentValues edit = new ContentValues();
        edit.put("label", "Bank");
        assertEquals(1, resolver.update(PASSWORDS, edit, "accountUUID = ?", new String[]{"u1"}));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, "miui.autofill");
        assertEquals(1, status.syncRequests);
        assertEquals("PASSWORD", status.syncExtras.getString("syncType"));

        // Writes through the "/sync" path (the sync adapter's own) request nothing.
        resolver.update(Uri.withAppendedPath(PASSWORDS, "sync"), edit, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, ShadowContentResolver.getStatus(account, "miui.autofill").syncRequests);
    }

    @Test
    public void rulesOfTheTables() {
        // A password row needs both a password and its IV.
        assertNull(resolver.insert(PASSWORDS, password("u2", "", "aXY=")));
        assertNull(resolver.insert(PASSWORDS, password("u2", "c2VjcmV0", "")));
        assertNotNull(resolver.insert(PASSWORDS, password("u2", "c2VjcmV0", "aXY=")));
        assertEquals(0, resolver.update(PASSWORDS, password("u2", "", "aXY="), null, null));
        // A repeated accountUUID replaces the row.
        assertNotNull(resolver.insert(PASSWORDS, password("u2", "bmV3", "aXY=")));
        assertEquals(1, count(resolver.query(PASSWORDS, null, null, null, null)));

        // A passkey summary always gets an accountUUID.
        ContentValues passkey = new ContentValues();
        passkey.put("credentialId", "c1");
        passkey.put("rpId", "example.org");
        assertNotNull(resolver.insert(PASSKEYS, passkey));
        try (Cursor cursor = resolver.query(PASSKEYS, new String[]{"accountUUID", "exchangeStatus"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertFalse(cursor.getString(0).isEmpty());
            assertEquals(-1, cursor.getInt(1));
        }
        // allData: the _id of every row in both credential tables.
        assertEquals(2, count(resolver.query(Uri.parse("content://miui.autofill/allData"), null, null, null, null)));
        assertEquals(1, resolver.delete(PASSKEYS, null, null));

        // ctaShowedStatus follows the consent.
        Uri cta = Uri.parse("content://miui.autofill/ctaShowedStatus");
        try (Cursor cursor = resolver.query(cta, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("cta_files_name", 0).edit().putBoolean("key_user_agree_cta", true).commit();
        try (Cursor cursor = resolver.query(cta, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
    }
}

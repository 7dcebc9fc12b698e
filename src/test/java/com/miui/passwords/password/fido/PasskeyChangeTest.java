package com.miui.passwords.password.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.SigningInfo;
import android.credentials.CreateCredentialResponse;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.miui.cloudservice.CloudService;
import miui.accounts.ExtraAccountManager;
import pdc.CloudServer;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CredentialDevice;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 28: the FIDO authenticator tells the app of passkeys it created, changed or purged. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CredentialDevice.Services.class)
public class PasskeyChangeTest {
    static final Uri FIDO = Uri.parse("content://miui.autofill/fido_credential_summary_record");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private CloudServer server;
    private CloudService cloud;
    private IBinder service;

    @Before
    public void setUp() {
        TestKeyStore.install();
        server = CloudServer.start();
        cloud = Host.installCloudService(server);
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        cloud.setSyncOn("1001", true);
        CredentialDevice.install();
        // The authenticator binds the app's service.
        Intent bind = new Intent().setComponent(new ComponentName(app, CredentialPassService.class));
        Host.bindOwnService(bind, CredentialPassService.class);
        app.bindService(bind, new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { service = binder; }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        AppProcess.end();
    }

    /** Transaction 1 on a binder thread, as the authenticator calls it. */
    private void notifyChange(int changeType, String... credentialIds) {
        Thread binderThread = new Thread(() -> {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.miui.credential.ICredentialPassService");
            data.writeByte((byte) changeType);
            data.writeStringList(Arrays.asList(credentialIds));
            try {
                assertTrue(service.transact(1, data, Parcel.obtain(), 0));
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
        binderThread.start();
        Background.until("change handled", () -> !binderThread.isAlive());
    }

    /** "id/localStatus/exchangeStatus/spaceVersion" of the passkey row, or "none". */
    private String row(String credentialId) {
        try (Cursor c = resolver.query(FIDO, new String[] {"id", "localStatus", "exchangeStatus", "spaceVersion"},
                "credentialId = ?", new String[] {credentialId}, null)) {
            return c.moveToFirst() ? c.getString(0) + "/" + c.getLong(1) + "/" + c.getLong(2) + "/" + c.getLong(3) : "none";
        }
    }

    @Test
    public void createdPasskeyIsExportedAndUploaded() throws Exception {
        // The authenticator makes a passkey for the shop ("reg") and tells the app of it.
        Bundle options = new Bundle();
        options.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"YzE\",\"rp\":{\"id\":\"shop.example\"},\"user\":{\"id\":\"dTE\",\"name\":\"ann\"}}");
        CreateCredentialResponse created = CredentialDevice.authenticator.register(new CreateCredentialRequest(
                new CallingAppInfo("com.example.shop", new SigningInfo()), "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", options))
                .getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class);
        String id = new JSONObject(created.getData().getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON")).getString("id");
        notifyChange(0, id);
        // The passkey space had no max-version record: the cloud's app key version 1 went there and into the chip.
        assertEquals(Collections.singletonList(1L), cloud.importedVersions);
        assertEquals("POST /mic/pdc/v4.1/apps/passwords/spaces/fido/records", server.calls.get(server.calls.size() - 1));
        JSONArray records = server.handle("1001", "GET", "/mic/pdc/v4.1/apps/passwords/spaces/fido/syncall", new HashMap<>())
                .getJSONObject("data").getJSONArray("records");
        JSONObject passkey = records.getJSONObject(records.length() - 1);
        assertEquals(id, passkey.getJSONObject("contentJson").getString("credentialId"));
        assertEquals(passkey.getString("id") + "/-1/0/1", row(id));
        try (Cursor c = resolver.query(FIDO, new String[] {"rpId", "displayName"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("shop.example", c.getString(0));
            assertEquals("ann", c.getString(1));
        }
    }

    private void passkey(String credentialId, String serverId, int localStatus) {
        ContentValues row = new ContentValues();
        row.put("accountUUID", "uuid-" + credentialId);
        row.put("credentialId", credentialId);
        row.put("id", serverId);
        row.put("localStatus", localStatus);
        row.put("exchangeStatus", 0);
        resolver.insert(FIDO, row);
    }

    @Test
    public void changesFollowTheRowsSyncState() {
        // With sync off a new passkey is only recorded, waiting for the exchange.
        cloud.setSyncOn("1001", false);
        notifyChange(0, "new-1");
        assertTrue(row("new-1").matches("null/0/2/\\d+"));

        // A change marks synced rows modified; rows in Recently Deleted stay as they are.
        passkey("synced", "srv-1", -1);
        passkey("deleted", "srv-2", 2);
        notifyChange(2, "synced", "deleted");
        assertEquals("srv-1/1/0/0", row("synced"));
        assertEquals("srv-2/2/0/0", row("deleted"));

        // A purge removes a never-uploaded row and marks an uploaded one purged.
        passkey("local", null, 0);
        notifyChange(3, "local", "synced");
        assertEquals("none", row("local"));
        assertEquals("srv-1/3/0/0", row("synced"));
    }
}

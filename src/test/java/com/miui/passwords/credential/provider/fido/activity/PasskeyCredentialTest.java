package com.miui.passwords.credential.provider.fido.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.credentials.CreateCredentialResponse;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.GetCredentialRequest;

import com.miui.cloudservice.CloudService;
import com.miui.credential.RecordType;
import com.miui.passwords.PasswordsApp;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import app.credential.task.PasswordController;
import app.sync.CredentialSupportHelper;
import pdc.CloudServer;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CredentialDevice;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 27: passkey (FIDO) get and create, after the user picks the app's entry. */
@RunWith(RobolectricTestRunner.class)
public class PasskeyCredentialTest {
    private static final String TYPE = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    private static final String OPERATION = "org.fidoalliance.aidl.service.CREDENTIAL_PROVIDER_OPERATION";
    private static final Uri PASSKEYS = Uri.parse("content://miui.autofill/fido_credential_summary_record");
    private final PasswordsApp app = PasswordsApp.instance;
    private final CallingAppInfo shop = new CallingAppInfo("com.example.shop", new SigningInfo());

    @Before
    public void setUp() {
        TestKeyStore.install();
        CloudService cloud = Host.installCloudService(new CloudServer());
        CredentialDevice.prepare();
        cloud.setSyncOn("1001", true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        // On a device the key box binding made at app start is up before the user picks an entry.
        Background.until("the app sees sync on", CredentialSupportHelper::isSyncEnabled);
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** Starts the screen the system resolves for the entry's intent, as the framework does with the pending intent. */
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        ComponentName component = app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName();
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(component.getClassName()), intent).setup().get();
    }

    private static Intent awaitResult(Activity activity) {
        Background.until("the screen's result", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private Intent getIntent(String credentialId) {
        Bundle retrieval = new Bundle();
        retrieval.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"Y2hhbGxlbmdlLTI\",\"rpId\":\"shop.example\"}");
        CredentialOption option = new CredentialOption.Builder(TYPE, retrieval, new Bundle()).build();
        return PasswordController.getInstance().getProvider(RecordType.FIDO).createIntent(credentialId)
                .putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", new GetCredentialRequest(shop, List.of(option)));
    }

    @Test
    public void authenticatorRegistersAndSignsForTheScreens() throws Exception {
        // Create: the authenticator makes a passkey for the framework's request.
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", "androidx.credentials.BUNDLE_VALUE_SUBTYPE_CREATE_PUBLIC_KEY_CREDENTIAL_REQUEST");
        data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"Y2hhbGxlbmdlLTE\",\"rp\":{\"id\":\"shop.example\"},\"user\":{\"id\":\"dTE\",\"name\":\"dave\"}}");
        Activity create = start(PasswordController.getInstance().getProvider(RecordType.FIDO).getDefaultIntent()
                .putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", new CreateCredentialRequest(shop, TYPE, data)));
        CreateCredentialResponse created = awaitResult(create).getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class);
        JSONObject registration = new JSONObject(created.getData().getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON"));
        String id = registration.getString("id");
        assertEquals(-7, registration.getJSONObject("response").getInt("publicKeyAlgorithm"));

        // Get: the picked passkey (its row arrives from the authenticator, job 28) is stamped as
        // used and the authenticator signs the framework's request with it.
        ContentValues row = new ContentValues();
        row.put("accountUUID", "pk-1");
        row.put("credentialId", id);
        row.put("rpId", "shop.example");
        row.put("lastUsedTime", 0L);
        app.getContentResolver().insert(PASSKEYS, row);
        GetCredentialResponse response = awaitResult(start(getIntent(id)))
                .getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", GetCredentialResponse.class);
        JSONObject assertion = new JSONObject(response.getCredential().getData().getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON"));
        assertEquals(id, assertion.getString("id"));
        assertEquals("dTE", assertion.getJSONObject("response").getString("userHandle"));
        try (Cursor c = app.getContentResolver().query(PASSKEYS, new String[] {"lastUsedTime"}, "credentialId = ?", new String[] {id}, null)) {
            c.moveToFirst();
            assertTrue(System.currentTimeMillis() - c.getLong(0) < 60_000);
        }
    }

    @Test
    public void withoutTheAuthenticatorTheGetFails() throws Exception {
        shadowOf(app).declareActionUnbindable(OPERATION);
        GetCredentialException error = awaitResult(start(getIntent("cred-1")))
                .getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", GetCredentialException.class);
        assertEquals(GetCredentialException.TYPE_UNKNOWN, error.getType());
    }
}

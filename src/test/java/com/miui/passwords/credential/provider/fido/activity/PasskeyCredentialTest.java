package com.miui.passwords.credential.provider.fido.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.GetCredentialRequest;

import com.miui.cloudservice.CloudService;
import com.miui.credential.RecordType;
import com.miui.passwords.PasswordsApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    /** The passkey authenticator's operation service (com.fido.asm): records each request and answers it. */
    private static final class Authenticator extends Binder {
        final List<Intent> requests = new CopyOnWriteArrayList<>();
        volatile Intent answer;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface("org.fidoalliance.aidl.IFIDOCredProviderOperation");
            requests.add(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
            IBinder listener = data.readStrongBinder();
            reply.writeNoException();
            Parcel out = Parcel.obtain();
            try {
                out.writeInterfaceToken("org.fidoalliance.aidl.IFIDOResponseListener");
                out.writeInt(1);
                answer.writeToParcel(out, 0);
                listener.transact(1, out, Parcel.obtain(), 0);
            } finally {
                out.recycle();
            }
            return true;
        }
    }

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

    private Authenticator installAuthenticator() {
        Authenticator authenticator = new Authenticator();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(OPERATION).setPackage("com.fido.asm"),
                new ComponentName("com.fido.asm", "com.fido.asm.CredentialProviderService"), authenticator);
        return authenticator;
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
        CredentialOption option = new CredentialOption.Builder(TYPE, new Bundle(), new Bundle()).build();
        return PasswordController.getInstance().getProvider(RecordType.FIDO).createIntent(credentialId)
                .putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", new GetCredentialRequest(shop, List.of(option)));
    }

    @Test
    public void authenticatorSignsAndRegistersForThePickedEntry() throws Exception {
        ContentValues row = new ContentValues();
        row.put("accountUUID", "pk-1");
        row.put("credentialId", "cred-1");
        row.put("rpId", "shop.example");
        row.put("lastUsedTime", 0L);
        app.getContentResolver().insert(PASSKEYS, row);
        Authenticator authenticator = installAuthenticator();
        Bundle assertion = new Bundle();
        assertion.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", "{\"id\":\"cred-1\"}");
        authenticator.answer = new Intent().putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE",
                new GetCredentialResponse(new Credential(TYPE, assertion)));

        // Get: the picked passkey is stamped as used and the authenticator signs the framework's request.
        Activity get = start(getIntent("cred-1"));
        GetCredentialResponse response = awaitResult(get).getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", GetCredentialResponse.class);
        assertEquals("{\"id\":\"cred-1\"}", response.getCredential().getData().getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON"));
        Intent signed = authenticator.requests.get(0);
        assertEquals("sign", signed.getStringExtra("operation"));
        assertEquals("cred-1", signed.getStringExtra("uniqueId"));
        assertNotNull(signed.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", GetCredentialRequest.class));
        try (Cursor c = app.getContentResolver().query(PASSKEYS, new String[] {"lastUsedTime"}, "credentialId = ?", new String[] {"cred-1"}, null)) {
            c.moveToFirst();
            assertTrue(System.currentTimeMillis() - c.getLong(0) < 60_000);
        }

        // Create: the authenticator registers a new passkey for the framework's request.
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", "androidx.credentials.BUNDLE_VALUE_SUBTYPE_CREATE_PUBLIC_KEY_CREDENTIAL_REQUEST");
        data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"rp\":{\"id\":\"shop.example\"},\"user\":{\"name\":\"dave\"}}");
        Bundle registration = new Bundle();
        registration.putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", "{\"id\":\"cred-2\"}");
        authenticator.answer = new Intent().putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", new CreateCredentialResponse(registration));
        Activity create = start(PasswordController.getInstance().getProvider(RecordType.FIDO).getDefaultIntent()
                .putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", new CreateCredentialRequest(shop, TYPE, data)));
        CreateCredentialResponse created = awaitResult(create).getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class);
        assertEquals("{\"id\":\"cred-2\"}", created.getData().getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON"));
        Intent registered = authenticator.requests.get(1);
        assertEquals("reg", registered.getStringExtra("operation"));
        assertNotNull(registered.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", CreateCredentialRequest.class));
    }

    @Test
    public void withoutTheAuthenticatorTheGetFails() throws Exception {
        shadowOf(app).declareActionUnbindable(OPERATION);
        GetCredentialException error = awaitResult(start(getIntent("cred-1")))
                .getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", GetCredentialException.class);
        assertEquals(GetCredentialException.TYPE_UNKNOWN, error.getType());
    }
}

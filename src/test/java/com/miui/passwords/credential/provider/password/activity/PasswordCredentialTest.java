package com.miui.passwords.credential.provider.password.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialResponse;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.GetCredentialRequest;

import com.miui.cloudservice.CloudService;
import com.miui.credential.RecordType;
import com.miui.passwords.PasswordsApp;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.credential.task.PasswordController;
import app.sync.CredentialSupportHelper;
import miuix.appcompat.app.p_2;
import pdc.CloudServer;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CredentialDevice;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 26: password credential get and create, after the user picks the app's entry. */
@RunWith(RobolectricTestRunner.class)
public class PasswordCredentialTest {
    private static final String TYPE = "android.credentials.TYPE_PASSWORD_CREDENTIAL";
    private final PasswordsApp app = PasswordsApp.instance;
    private final CallingAppInfo shop = new CallingAppInfo("com.example.shop", new SigningInfo());
    private ShadowFingerprintManager fingerprints;
    private CloudService cloud;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        // The key box is up before the account appears: the app's start-up report binds it as soon
        // as there is an account, and a bind made before the install gets no binder for good.
        cloud = Host.installCloudService(new CloudServer());
        CredentialDevice.prepare();
        cloud.setSyncOn("1001", true);
        fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setDefaultFingerprints(1);
        installSignedApp("com.example.shop");
        // On a device the key box binding made at app start is up before the user picks an entry;
        // the screens check sync on the main thread, where the connection is delivered.
        Background.until("the app sees sync on", CredentialSupportHelper::isSyncEnabled);
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** The calling app, signed with its own certificate. */
    private void installSignedApp(String packageName) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        X509V3CertificateGenerator builder = new X509V3CertificateGenerator();
        builder.setSerialNumber(BigInteger.ONE);
        builder.setIssuerDN(new X500Principal("CN=shop"));
        builder.setSubjectDN(new X500Principal("CN=shop"));
        builder.setNotBefore(new Date(0));
        builder.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        builder.setPublicKey(pair.getPublic());
        builder.setSignatureAlgorithm("SHA256withRSA");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature(builder.generate(pair.getPrivate()).getEncoded())};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the screen the system resolves for the entry's intent, as the framework does with the pending intent. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        ComponentName component = app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The fingerprint gate the screen opened, answered with the given result. */
    private static void answerGate(Activity activity, int requestCode, int result) {
        ShadowActivity.IntentForResult gate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PasswordCredentialFingerprintAuthActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertTrue(gate.intent.getBooleanExtra("check_auth", false));
        assertEquals(requestCode, gate.requestCode);
        shadowOf(activity).receiveResult(gate.intent, result, null);
    }

    private static Intent awaitResult(Activity activity) {
        Background.until("the screen's result", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private Intent createIntent(String id, String password) {
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_ID", id);
        data.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password);
        return PasswordController.getInstance().getProvider(RecordType.PASSWORD).getDefaultIntent()
                .putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", new CreateCredentialRequest(shop, TYPE, data));
    }

    @Test
    public void createdPasswordIsReturnedWhenPicked() throws Exception {
        Activity create = start(createIntent("dave", "pw-1")).get();
        answerGate(create, 100, Activity.RESULT_OK);
        assertNotNull(awaitResult(create).getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class));
        // The saved password is one of the app's own records, listed under All passwords.
        try (android.database.Cursor row = app.getContentResolver().query(android.net.Uri.parse("content://miui.autofill/password_record"),
                null, "packageName = ? AND credentialName = ?", new String[] {"com.example.shop", "dave"}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("pw-1", security.SecurityHelper.aesDecrypt(row.getString(row.getColumnIndexOrThrow("password")), row.getString(row.getColumnIndexOrThrow("stringIv"))));
        }
        // It counts as an added password for sync, requested 10 s later.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Bundle sync = org.robolectric.shadows.ShadowContentResolver.getStatus(miui.accounts.ExtraAccountManager.getXiaomiAccount(app), "miui.autofill").syncExtras;
        assertTrue(sync.getString("syncOperationType").contains("INSERT:1"));
        com.miui.passwords.PasswordMainActivity home = testsupport.HomeScreen.open();
        testsupport.HomeScreen.tapCard(home, com.miui.passwords.R.id.all);
        assertNotNull(testsupport.HomeScreen.waitForText(home.findViewById(com.miui.passwords.R.id.password_list), "com.example.shop"));

        // The entry the provider lists for the saved name: <package>~<hint>~<value>.
        CredentialOption option = new CredentialOption.Builder(TYPE, new Bundle(), new Bundle()).build();
        Intent get = PasswordController.getInstance().getProvider(RecordType.PASSWORD).createIntent("com.example.shop~credentialName~dave")
                .putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", new GetCredentialRequest(shop, List.of(option)));
        Activity picked = start(get).get();
        answerGate(picked, 200, Activity.RESULT_OK);
        GetCredentialResponse response = awaitResult(picked).getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", GetCredentialResponse.class);
        assertEquals(TYPE, response.getCredential().getType());
        assertEquals("dave", response.getCredential().getData().getString("androidx.credentials.BUNDLE_KEY_ID"));
        assertEquals("pw-1", response.getCredential().getData().getString("androidx.credentials.BUNDLE_KEY_PASSWORD"));
    }

    @Test
    public void createGuidesToFingerprintAndSyncBeforeTheGate() throws Exception {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        fingerprints.setDefaultFingerprints(0);
        cloud.setSyncOn("1001", false);
        ActivityController<? extends Activity> controller = start(createIntent("erin", "pw-2"));
        Activity create = controller.get();

        // No enrolled finger: a guide to the fingerprint settings instead of the gate.
        ((p_2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("android.settings.FINGERPRINT_SETUP", shadowOf(create).getNextStartedActivity().getAction());

        // Back with a finger but sync off: the sync guide asks the lock screen to confirm the user,
        // then opens the sync settings.
        fingerprints.setDefaultFingerprints(1);
        controller.pause().resume();
        ((p_2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(create).getNextStartedActivityForResult();
        assertEquals("hyperos.intent.action.AUTH_USER", auth.intent.getAction());
        shadowOf(create).receiveResult(auth.intent, Activity.RESULT_OK, null);
        assertEquals("miui.autofill.SYNC_SETTINGS", shadowOf(create).getNextStartedActivity().getAction());
        assertFalse(create.isFinishing());

        // Back with sync on: the gate; cancelling it fails the create.
        cloud.setSyncOn("1001", true);
        controller.pause().resume();
        answerGate(create, 100, Activity.RESULT_CANCELED);
        CreateCredentialException error = awaitResult(create).getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", CreateCredentialException.class);
        assertEquals(CreateCredentialException.TYPE_UNKNOWN, error.getType());
    }
}

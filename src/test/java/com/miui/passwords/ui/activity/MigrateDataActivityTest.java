package com.miui.passwords.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Button;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.async.SharedState;
import app.sync.FeatureSupport;
import com.miui.cloudservice.CloudService;
import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.security.service.SecureService;
import keybag.KeyBagServiceManager;
import miui.accounts.ExtraAccountManager;
import miui.cloud.os.SystemProperties;
import pdc.CloudServer;
import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CredentialDevice;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.SyncFramework;
import testsupport.TestKeyStore;

/** Job 21: moving the old key-bag passwords from the cloud, and the steps that turn sync on. */
@RunWith(RobolectricTestRunner.class)
public class MigrateDataActivityTest {
    static final Uri MIGRATION = Uri.parse("content://passwords.cloud.migration");
    static final String KEY = "0123456789abcdef";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        // The migration's security analysis binds the app's own SecureService.
        Host.bindSecureService();
        server = CloudServer.start();
        CloudService cloud = Host.installCloudService(server);
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        cloud.setSyncOn("1001", true);
        // The key bag holds master key 3 and hands back the record keys it wraps (here: as they are).
        KeyBagServiceManager.setKeyBagForTest(3L, bytes -> bytes);
    }

    @After
    public void tearDown() throws Exception {
        KeyBagServiceManager.setKeyBagForTest(null, null);
        // The passkey support check is kept for the life of the process.
        SystemProperties.clear();
        FeatureSupport.miFidoCache = FeatureSupport.brivaTorCache = FeatureSupport.fingerprintCache = FeatureSupport.passkeyCache = null;
        server.stop();
        AppProcess.end();
    }

    /** A record the old app put into its space in the account's cloud: master key, password or fido. */
    private void old(String type, JSONObject content) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("record", new JSONObject().put("type", type).put("contentJson", content).toString());
        server.handle("1001", "POST", "/mic/pdc/v4.1/apps/miuiautofill/spaces/default/records", params);
    }

    private void oldPassword(String user, String password) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"));
        old("password", new JSONObject().put("packageName", "com.shop").put("userName", user)
                .put("password", Base64.encodeToString(cipher.doFinal(password.getBytes()), Base64.NO_WRAP))
                .put("secretKey", Base64.encodeToString(KEY.getBytes(), Base64.NO_WRAP)).put("spaceVersion", 3));
    }

    private Bundle call(String method) {
        return resolver.call(MIGRATION, method, null, null);
    }

    @Test
    public void migratesOldKeyBagPasswords() throws Exception {
        old("masterKey", new JSONObject().put("spaceVersion", 3));
        oldPassword("ann", "hunter2");
        app.getSharedPreferences("talvonia", 0).edit().putBoolean("keybag_available_1001", true).commit();

        MigrateDataActivity activity = Robolectric.buildActivity(MigrateDataActivity.class,
                new Intent(app, MigrateDataActivity.class).putExtra("key_migrate_mode", 2)).setup().get();
        Background.until("migration result", () -> activity.mSyncStatus.get("com.miui.passwords") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        try (Cursor c = resolver.query(Uri.parse("content://miui.autofill/password_record"),
                new String[]{"userName", "password", "stringIv", "migrationStatus", "accountId"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("ann", c.getString(0));
            assertEquals("hunter2", SecurityHelper.aesDecrypt(c.getString(1), c.getString(2)));
            assertEquals(1, c.getInt(3));
            assertEquals("1001", c.getString(4));
        }
        assertEquals(1001, Settings.Secure.getInt(resolver, "migration_password_1001", 0));
        assertEquals(1, Settings.Secure.getInt(resolver, "label_cloud_1001", 0));
        // Migrated once: another run does nothing more (same user, same password skipped).
        assertTrue(call("executingCloudMigration").getBoolean("executedCloudMigrationResult"));
        assertEquals(1, app.getSharedPreferences("migration_status", 0).getInt("migration_cloud_times", 0) - 1);
    }

    @Test
    @Config(shadows = CredentialDevice.Services.class)
    public void migratesOldPasskeysOnAPasskeyDevice() throws Exception {
        // The old space holds a passkey whose origin the authenticator takes back in.
        KeyPair keys = KeyPairGenerator.getInstance("EC").generateKeyPair();
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder();
        String origin = b64.encodeToString(new JSONObject().put("id", "cred-1").put("rpId", "shop.example").put("uniqueId", "fido-1")
                .put("userName", "ann").put("publicKey", b64.encodeToString(keys.getPublic().getEncoded()))
                .put("privateKey", b64.encodeToString(keys.getPrivate().getEncoded())).toString().getBytes(StandardCharsets.UTF_8));
        migrateOldPasskeyOnAPasskeyDevice(origin);
        assertEquals(1001, Settings.Secure.getInt(resolver, "migration_passkey_1001", 0));
        // The next sync exports it from the authenticator into the passwords cloud; the Passkeys page lists it.
        SyncFramework.sync(new Account("1001", "com.xiaomi"));
        PasswordMainActivity main = HomeScreen.open();
        HomeScreen.tapCard(main, R.id.passkeys);
        assertNotNull(HomeScreen.waitForText(main.getWindow().getDecorView(), "shop.example"));
    }

    @Test
    @Config(shadows = CredentialDevice.Services.class)
    public void aPasskeyTheAuthenticatorRefusesIsLeftToMigrateAgain() throws Exception {
        // The old space holds a passkey without its keys: the authenticator does not take it in.
        migrateOldPasskeyOnAPasskeyDevice(java.util.Base64.getUrlEncoder().encodeToString(new JSONObject().put("id", "cred-1")
                .put("rpId", "shop.example").put("uniqueId", "fido-1").put("userName", "ann").toString().getBytes(StandardCharsets.UTF_8)));
        // Not marked as migrated: the next run tries the passkey again.
        assertEquals(1000, Settings.Secure.getInt(resolver, "migration_passkey_1001", 0));
    }

    /**
     * On a device with passkey support (the authenticator, the key-bag HAL, fingerprint hardware)
     * and account 1001, migrates an old space holding one passkey for shop.example with the given
     * origin, and waits for the result.
     */
    private void migrateOldPasskeyOnAPasskeyDevice(String origin) throws Exception {
        CredentialDevice.prepare();
        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", server.signIn("1001"), "brivator");
        SystemProperties.set("persist.vendor.sys.pay.fido2pass", "1");
        FeatureSupport.miFidoCache = FeatureSupport.brivaTorCache = FeatureSupport.fingerprintCache = FeatureSupport.passkeyCache = null;
        old("masterKey", new JSONObject().put("spaceVersion", 3));
        old("fido", new JSONObject().put("rpId", "shop.example").put("fidoUniqueId", "fido-1").put("credentialId", "cred-1")
                .put("displayName", "ann").put("spaceVersion", 3).put("origin", origin));
        app.getSharedPreferences("talvonia", 0).edit().putBoolean("keybag_available_1001", true).commit();

        MigrateDataActivity activity = Robolectric.buildActivity(MigrateDataActivity.class,
                new Intent(app, MigrateDataActivity.class).putExtra("key_migrate_mode", 2)).setup().get();
        Background.until("migration result", () -> activity.mSyncStatus.get("com.miui.passwords") != null);
    }

    @Test
    public void providerRules() throws Exception {
        // Syncing status follows the shared sync flag.
        assertFalse(call("getSyncingStatusForCloudMigration").getBoolean("isSyncingResult"));
        SharedState.sharedState.markLocked();
        assertTrue(call("getSyncingStatusForRotation").getBoolean("isSyncingResult"));
        assertFalse(call("executingCloudMigration").getBoolean("executedCloudMigrationResult"));
        SharedState.sharedState.reset();

        // Time estimate: no master key -> -1; 3 passwords and 2 passkeys -> 600 ms -> 1 s.
        assertEquals(-1, call("statisticKeyBagSyncTimeConsume").getLong("statisticKeyBagSyncTimeConsumeResult"));
        old("masterKey", new JSONObject().put("spaceVersion", 3));
        for (int i = 0; i < 3; i++) {
            oldPassword("u" + i, "pw" + i);
        }
        old("fido", new JSONObject().put("spaceVersion", 3));
        old("fido", new JSONObject().put("spaceVersion", 3));
        assertEquals(1, call("statisticKeyBagSyncTimeConsume").getLong("statisticKeyBagSyncTimeConsumeResult"));

        // The key bag's master key differs from the cloud's: not ready, the attempt still counts.
        KeyBagServiceManager.setKeyBagForTest(4L, bytes -> bytes);
        assertFalse(call("executingCloudMigration").getBoolean("executedCloudMigrationResult"));
        assertEquals(1, app.getSharedPreferences("migration_status", 0).getInt("migration_cloud_times", 0));
        // After ten attempts the migration counts as done without trying.
        app.getSharedPreferences("migration_status", 0).edit().putInt("migration_cloud_times", 10).commit();
        assertTrue(call("executingCloudMigration").getBoolean("executedCloudMigrationResult"));
        // No account: nothing is tried.
        ExtraAccountManager.setXiaomiAccountForTest(app, null, null);
        assertFalse(call("executingCloudMigration").getBoolean("executedCloudMigrationResult"));
    }

    @Test
    public void turningSyncOnGoesThroughSettingsWarningAndKeyBag() {
        Intent start = new Intent(app, MigrateDataActivity.class).putExtra("key_migrate_mode", 3);
        MigrateDataActivity activity = Robolectric.buildActivity(MigrateDataActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals("miui.autofill.SYNC_SETTINGS", settings.intent.getAction());
        assertEquals(7, settings.requestCode);
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult warning = shadow.getNextStartedActivityForResult();
        assertEquals(MigrateDataWarningActivity.class.getName(), warning.intent.getComponent().getClassName());
        shadow.receiveResult(warning.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult keyBag = shadow.getNextStartedActivityForResult();
        assertEquals("com.miui.cloud.INSTALL_KEYBAG", keyBag.intent.getAction());
        assertEquals(6, keyBag.requestCode);
        // Cancelling the key-bag install ends the flow.
        shadow.receiveResult(keyBag.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        // Without an account, modes 2 and 3 finish at once.
        ExtraAccountManager.setXiaomiAccountForTest(app, null, null);
        assertTrue(Robolectric.buildActivity(MigrateDataActivity.class, start).setup().get().isFinishing());
    }

    @Test
    public void turnedScreenWhileTheWarningIsOpenStartsNoStepAgain() {
        ActivityController<MigrateDataActivity> flow = Robolectric.buildActivity(MigrateDataActivity.class,
                new Intent(app, MigrateDataActivity.class).putExtra("key_migrate_mode", 3)).setup();
        ShadowActivity shadow = shadowOf(flow.get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(MigrateDataWarningActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The screen turns while the warning is up: sync settings don't open a second time.
        flow.recreate();
        assertNull(shadowOf(flow.get()).getNextStartedActivityForResult());
    }

    @Test
    public void syncWarningButtonsSayWhatTheyDo() {
        MigrateDataActivity flow = Robolectric.buildActivity(MigrateDataActivity.class,
                new Intent(app, MigrateDataActivity.class).putExtra("key_migrate_mode", 3)).setup().get();
        ShadowActivity shadow = shadowOf(flow);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Intent warning = shadow.getNextStartedActivityForResult().intent;

        // "Continue" goes on to the key-bag install; "Not now" ends the flow.
        MigrateDataWarningActivity screen = Robolectric.buildActivity(MigrateDataWarningActivity.class, warning).setup().get();
        Button goOn = screen.findViewById(com.miui.passwords.R.id.sync_cancel);
        assertEquals("Continue", goOn.getText().toString());
        goOn.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MigrateDataWarningActivity other = Robolectric.buildActivity(MigrateDataWarningActivity.class, warning).setup().get();
        Button stop = other.findViewById(com.miui.passwords.R.id.delete);
        assertEquals("Not now", stop.getText().toString());
        stop.performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}

package com.miui.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.credential4.CredentialDataManager;
import app.credentialtype.PasswordRecord;
import app.password.util.PasswordHelper;

import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.view.EntranceCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import localserver.CloudConfigServer;
import localserver.LocalServer;
import localserver.PasswordSecurityServer;

import testsupport.AppProcess;
import testsupport.Background;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Jobs 1, 2, 6: the start from the launcher intent, consent answered "agree", home screen with six cards, the servers reached. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestKeyStore.install();
        PasswordSecurityServer.start();
        CloudConfigServer.start();
        Host.bindSecureService();
        // The system's permission-declaration screen (the consent gate) is another app.
        Host.installConsentScreen();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void startsToHomeScreenWithCounts() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), PasswordsApp.instance);
        seedPasswords();

        PasswordMainActivity activity = launch();

        assertTrue(activity.isResumed());
        EntranceCardView all = activity.findViewById(R.id.all);
        Background.until("password count", () -> "2".contentEquals(all.numberView.getText()));
        assertCard(activity, R.id.all, "All passwords", "2");
        assertCard(activity, R.id.passkeys, "Passkeys", "0");
        assertCard(activity, R.id.authenticators, "Authenticator", "1");
        assertCard(activity, R.id.wifi, "Wi-Fi", "0");
        assertCard(activity, R.id.security, "Security", null);
        assertCard(activity, R.id.recently_deleted, "Recently deleted", "0");

        // The work after the consent reaches the servers: the risk-password list lands in its
        // database, the cloud config in its preferences with the files it names.
        Context app = RuntimeEnvironment.getApplication();
        Background.until("risk-password list", () -> app.getSharedPreferences("security_service_sp", 0).getInt("risk_passwords_version", -1) == 3);
        try (SQLiteDatabase risk = SQLiteDatabase.openDatabase(app.getDatabasePath("risk_passwords.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(Files.readAllLines(new File(LocalServer.DATA, "risk_passwords.txt").toPath()).size(), DatabaseUtils.queryNumEntries(risk, "pwd_risk_passwords"));
        }
        Background.until("cloud config", () -> app.getSharedPreferences("CloudConfig", 0).contains("cloud_config_data"));
        for (String file : new String[] {"pkg_website_config.json", "pwd_blacklist_pkg.json", "passwords_app.p12", "passwords_app.cer"}) {
            assertTrue(file, new File(app.getDataDir(), "config/" + file).length() > 0);
        }
    }

    /** Two passwords through the app's own add path (job 9), one of them with an authenticator key. */
    static void seedPasswords() throws Exception {
        PasswordRecord plain = PasswordHelper.createPasswordInfo("", "shop.example.com", "Shop", "alice", "Tr0ub4dor&3-horse", "", "");
        PasswordRecord withCode = PasswordHelper.createPasswordInfo("", "mail.example.org", "Mail", "bob@example.org", "correct-Horse-7", "", "");
        // As the add dialog copies a typed or scanned authenticator key into its record.
        TotpConfig totp = TotpConfig.getInstance("JBSWY3DPEHPK3PXP", "Mail", "bob@example.org", null);
        withCode.setTotpSecret(totp.secret);
        withCode.setTotpAlgorithm(totp.algorithm);
        withCode.setTotpIssuer(totp.issuer);
        withCode.setTotpDigits(totp.digits);
        for (PasswordRecord record : new PasswordRecord[] {plain, withCode}) {
            record.setAccountUuid(UUID.randomUUID().toString());
            assertTrue(CredentialDataManager.getInstance(PasswordsApp.instance).insertNewPassword(record));
        }
    }

    /** Starts the launcher intent and answers the consent gate with "agree" (result 1 of request 1001). */
    static PasswordMainActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), PasswordMainActivity.class));
        PasswordMainActivity activity = Robolectric.buildActivity(PasswordMainActivity.class, launch).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("miui.intent.action.SYSTEM_PERMISSION_DECLARE_NEW", asked.intent.getAction());
        assertEquals(1001, asked.requestCode);
        shadowOf(activity).receiveResult(asked.intent, 1, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertCard(PasswordMainActivity activity, int id, String title, String count) {
        EntranceCardView card = activity.findViewById(id);
        assertEquals(title, card.titleView.getText().toString());
        if (count != null) {
            assertEquals(title, count, card.numberView.getText().toString());
        }
        assertTrue(title, card.hasOnClickListeners());
    }
}

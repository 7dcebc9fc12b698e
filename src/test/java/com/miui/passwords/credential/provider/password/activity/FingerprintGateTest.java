package com.miui.passwords.credential.provider.password.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import autofill2.FingerprintAuthCallback;

import miui.accounts.ExtraAccountManager;
import miui.cloud.util.MiuiLockPatternUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import testsupport.AppProcess;
import testsupport.Host;

/** Job 4: the fingerprint / device-credential gate of the credential flows, and "open sync" behind it. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintGateTest {
    private PasswordsApp app;
    private ShadowFingerprintManager fingerprints;
    private ActivityController<PasswordCredentialFingerprintAuthActivity> last;

    @Before
    public void setUp() {
        app = PasswordsApp.instance;
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
    }

    @After
    public void tearDown() {
        MiuiLockPatternUtils.setActivePasswordQualityForTest(null);
        AppProcess.end();
    }

    @Test
    public void fingerprintGateEndsOkAfterAMatch() {
        Intent intent = new Intent(app, PasswordCredentialFingerprintAuthActivity.class).putExtra("check_auth", true)
                .putExtra("miui.intent.extra.TITLE", "Use password").putExtra("miui.intent.extra.SUBTITLE", "for shop.example.com");
        PasswordCredentialFingerprintAuthActivity gate = gate(intent);
        assertEquals("Use password", ((TextView) gate.findViewById(R.id.title)).getText().toString());
        assertEquals("for shop.example.com", ((TextView) gate.findViewById(R.id.subtitle)).getText().toString());

        // A finger that does not match keeps the gate up with a hint.
        fingerprints.authenticationFails();
        assertFalse(gate.isFinishing());
        assertEquals(app.getString(2131886152), gate.hintView.getText().toString());
        assertEquals(1, gate.failCount);

        fingerprints.authenticationSucceeds();
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        long authTime = app.getSharedPreferences("authTime", 0).getLong("authTime_key", 0);
        assertTrue(System.currentTimeMillis() - authTime < 30_000);

        // Within 30 s the next gate passes at once, unless the caller asks for a fresh check.
        PasswordCredentialFingerprintAuthActivity again = gate(new Intent(app, PasswordCredentialFingerprintAuthActivity.class));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        PasswordCredentialFingerprintAuthActivity forced = gate(intent);
        assertFalse(forced.isFinishing());
    }

    @Test
    public void aCheckStampedAheadOfTheClockIsNotReused() {
        // The clock was set back after the last check, so its stored time lies an hour ahead.
        app.getSharedPreferences("authTime", 0).edit().putLong("authTime_key", System.currentTimeMillis() + 3_600_000L).commit();
        PasswordCredentialFingerprintAuthActivity gate = gate(new Intent(app, PasswordCredentialFingerprintAuthActivity.class));
        assertFalse(gate.isFinishing());
    }

    @Test
    public void withoutFingerprintTheLockScreenCredentialDecides() {
        // A fingerprint error other than "cancelled" hands over to the device credential; with no
        // Settings screen for a password lock, the keyguard's own confirm screen; OK passes.
        Intent intent = new Intent(app, PasswordCredentialFingerprintAuthActivity.class).putExtra("check_auth", true);
        PasswordCredentialFingerprintAuthActivity gate = gate(intent);
        new FingerprintAuthCallback(gate).onAuthenticationError(5, "cancelled");
        assertNull(shadowOf(gate).getNextStartedActivityForResult());
        new FingerprintAuthCallback(gate).onAuthenticationError(7, "lockout");
        ShadowActivity.IntentForResult confirm = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.intent.getAction());
        shadowOf(gate).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());

        // No enrolled finger: a pattern lock asks for the pattern in Settings; cancelling ends without OK.
        fingerprints.setDefaultFingerprints(0);
        MiuiLockPatternUtils.setActivePasswordQualityForTest(65536);
        Host.installActivity(new Intent("android.app.action.CONFIRM_LOCK_PATTERN").addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage("com.android.settings"), "com.android.settings", "com.android.settings.ConfirmLockPattern");
        gate = gate(intent);
        confirm = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals("android.app.action.CONFIRM_LOCK_PATTERN", confirm.intent.getAction());
        assertEquals("com.android.settings", confirm.intent.getPackage());
        shadowOf(gate).receiveResult(confirm.intent, Activity.RESULT_CANCELED, null);
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate).getResultCode());

        // No secure lock screen at all: nothing to check.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(false);
        gate = gate(intent);
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
    }

    /** Opens a gate after closing the previous one, as the credential flows do one at a time. */
    private PasswordCredentialFingerprintAuthActivity gate(Intent intent) {
        if (last != null) {
            last.pause().stop().destroy();
        }
        last = Robolectric.buildActivity(PasswordCredentialFingerprintAuthActivity.class, intent).setup();
        return last.get();
    }

    @Test
    public void openSyncOpensTheSyncSettingsOfTheAccount() {
        Account account = ExtraAccountManager.setXiaomiAccountForTest(app, "alice", "token");
        Intent intent = new Intent("com.miui.passwords.action.OPEN_SYNC").setPackage(app.getPackageName()).putExtra("check_auth", true);
        OpenSyncAuthActivity gate = Robolectric.buildActivity(OpenSyncAuthActivity.class, intent).setup().get();
        fingerprints.authenticationSucceeds();
        Intent sync = shadowOf(gate).getNextStartedActivity();
        assertEquals("miui.autofill.SYNC_SETTINGS", sync.getAction());
        assertEquals("com.miui.cloudservice", sync.getPackage());
        assertEquals("miui.autofill", sync.getStringExtra("authority"));
        assertEquals(account, sync.getParcelableExtra("account", Account.class));
        assertTrue(gate.isFinishing());
    }
}

package com.miui.passwords.security.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import app.cloudconfig.PasswordCloudConfigManager;
import app.crypto.EcdhUtils;
import app.crypto.EncryptUtil;
import app.crypto.SecureKeyUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import localserver.PasswordSecurityServer;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import secureservice.SecureServiceProxy;
import security.SecurityStateManager;
import security2.PasswordHashTask;
import security2.SecurityAnalyzer;
import testsupport.AppProcess;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 30: the secure service (leak counts by SHA-1 k-anonymity, strength, strong password). */
@RunWith(RobolectricTestRunner.class)
public class SecureServiceTest {
    // SHA-1("password") = 5BAA61E4C9B93F3F0682250B6CF8331B7EE68FD8, SHA-1("123456") = 7C4A8D09CA3762AF61E59520943DC26494F8941B
    private final Context context = RuntimeEnvironment.getApplication();
    private PasswordSecurityServer server;
    private SecureService service;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        server = PasswordSecurityServer.start();
        server.lastPwnedRequest = null;
        service = Host.bindSecureService();
    }

    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    /** Runs work off the main thread, as the app does, while the main looper delivers the service connection. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> future = executor.submit(work);
            while (!future.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return future.get();
        } finally {
            executor.shutdown();
        }
    }

    private int[] leakTimes(String... passwords) throws Exception {
        return offMain(() -> (int[]) new PasswordHashTask(SecurityAnalyzer.getInstance(context), Arrays.asList(passwords), 1).call());
    }

    @Test
    public void leakCountsFromRiskListThenByHashPrefix() throws Exception {
        // The start refreshes the local list of common leaked passwords.
        offMain(() -> {
            SecurityStateManager.getInstance(context).initNormalSecurity();
            return null;
        });
        assertEquals(3, context.getSharedPreferences("security_service_sp", 0).getInt("risk_passwords_version", -1));

        // A password in the local list needs no request.
        assertArrayEquals(new int[] {4211}, leakTimes("123456"));
        assertNull(server.lastPwnedRequest);

        // Others go out as 5-character hash prefixes, padded with decoys to 50.
        assertArrayEquals(new int[] {2417, 0, 4211}, leakTimes("password", "x7#Qv!9zLm@2", "123456"));
        JSONObject buckets = server.lastPwnedRequest.getJSONObject("bucketMap");
        assertEquals(50, buckets.length());
        assertTrue(buckets.has("5BAA6"));
    }

    @Test
    public void unreachableServerGivesUnknownCounts() throws Exception {
        System.setProperty("passwords.security.server", server.url + "/gone");
        context.getSharedPreferences("password_security_detector_sp", 0).edit().putBoolean("key_password_leak_detection", true).commit();
        assertEquals(Arrays.asList(-1, -1), offMain(() -> SecurityAnalyzer.getInstance(context).queryLeakTimes(Arrays.asList("password", "hunter2"))));
    }

    @Test
    public void strengthAndStrongPasswordForOtherApps() throws Exception {
        // Another app's client: its own key pair, payloads AES-GCM under ECDH + HKDF with a per-call salt.
        SecureServiceProxy proxy = new SecureServiceProxy();
        proxy.remote = service.binder;
        byte[] serverKey = proxy.getPublicKey();
        byte[] clientKey = SecureKeyUtil.getPublicKeyBytes("SecureServiceSdkKeyAlias");
        byte[] salt = "call-1".getBytes(StandardCharsets.UTF_8);
        String[] encrypted = EncryptUtil.encryptArray(new String[] {"password", "7x}$q2]k9{5", "password"}, serverKey, salt);
        assertArrayEquals(new int[] {0, 4, 0}, proxy.measurePasswordStrength3("com.example.other", encrypted, clientKey, salt));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.miui.passwords.security.service.ISecureService");
        data.writeString("com.example.other");
        data.writeByteArray(clientKey);
        data.writeByteArray(salt);
        service.binder.transact(3, data, reply, 0);
        reply.readException();
        String hex = reply.readString();
        String strong = new String(EncryptUtil.decrypt(EcdhUtils.deriveAesKey(serverKey, salt, "SecureServiceSdkKeyAlias"), Hex.decode(hex)),
                StandardCharsets.UTF_8);
        data.recycle();
        reply.recycle();
        // xxxx-xxxx-xxxx: lower-case letters with one upper-case letter and one digit, no equal neighbours, score 4.
        assertTrue(strong, strong.matches("[a-z0-9A-Z]{4}-[a-z0-9A-Z]{4}-[a-z0-9A-Z]{4}"));
        String letters = strong.replace("-", "");
        assertEquals(strong, 1, letters.chars().filter(Character::isUpperCase).count());
        assertEquals(strong, 1, letters.chars().filter(Character::isDigit).count());
        for (int i = 1; i < letters.length(); i++) {
            assertNotEquals(strong, letters.charAt(i - 1), letters.charAt(i));
        }
        assertEquals(Integer.valueOf(4), new PasswordCloudConfigManager(1).evaluatePassword(strong).score);
    }
}

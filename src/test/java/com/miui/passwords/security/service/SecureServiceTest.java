package com.miui.passwords.security.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import app.cloudconfig.PasswordCloudConfigManager;
import app.crypto.EcdhUtils;
import app.crypto.EncryptUtil;
import app.crypto.SecureKeyUtil;
import app.passwords.security.PccHelper;
import app.passwords.security.RiskPasswordFetcher;

import com.miui.passwords.security.entity.GetRiskPasswordResponse;
import com.miui.passwords.security.entity.RiskPasswordsInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private SecureService service;
    private volatile int pwnedStatus = 200;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/risk.txt":
                        return new MockResponse().setBody("7C4A8D09CA3762AF61E59520943DC26494F8941B:7\n");
                    case "/api/security/pwned":
                        String data = "{\"pwnedMap\":{\"5BAA6\":{\"pwnedUrl\":\"" + server.url("/range/5BAA6") + "\"}}}";
                        return new MockResponse().setResponseCode(pwnedStatus)
                                .setBody("{\"code\":0,\"desc\":\"ok\",\"data\":" + JSONObject.quote(data) + "}");
                    case "/range/5BAA6":
                        return new MockResponse().setBody("0018A45C4D1DEF81644B54AB7F969B88D65:1\n1E4C9B93F3F0682250B6CF8331B7EE68FD8:3861493\n");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        System.setProperty("passwords.security.server", server.url("").toString().replaceAll("/$", ""));
        // The password-security session (the maker's SDK) is a pass-through here.
        PccHelper.setSessionForTest(s -> s, s -> s);
        service = Host.bindSecureService();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("passwords.security.server");
        PccHelper.setSessionForTest(null, null);
        RiskPasswordFetcher.setAnswerForTest(null);
        server.shutdown();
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
        RiskPasswordFetcher.setAnswerForTest(new GetRiskPasswordResponse(0, "ok", new RiskPasswordsInfo(3, true, server.url("/risk.txt").toString(), "r")));
        offMain(() -> {
            SecurityStateManager.getInstance(context).initNormalSecurity();
            return null;
        });
        assertEquals(3, context.getSharedPreferences("security_service_sp", 0).getInt("risk_passwords_version", -1));
        assertEquals("/risk.txt", server.takeRequest().getPath());

        // A password in the local list needs no request.
        assertArrayEquals(new int[] {7}, leakTimes("123456"));
        assertEquals(1, server.getRequestCount());

        // Others go out as 5-character hash prefixes, padded with decoys to 50.
        assertArrayEquals(new int[] {3861493, 0, 7}, leakTimes("password", "x7#Qv!9zLm@2", "123456"));
        RecordedRequest post = server.takeRequest();
        assertEquals("/api/security/pwned", post.getPath());
        String body = post.getBody().readUtf8();
        JSONObject buckets = new JSONObject(body).getJSONObject("bucketMap");
        assertEquals(50, buckets.length());
        assertTrue(buckets.has("5BAA6"));
        assertFalse(body.contains("5BAA61E4"));
        assertEquals("/range/5BAA6", server.takeRequest().getPath());
    }

    @Test
    public void unreachableServerGivesUnknownCounts() throws Exception {
        pwnedStatus = 500;
        context.getSharedPreferences("password_security_detector_sp", 0).edit().putBoolean("key_password_leak_detection", true).commit();
        assertEquals(Arrays.asList(-1, -1), offMain(() -> SecurityAnalyzer.getInstance(context).queryLeakTimes(Arrays.asList("password", "hunter2"))));
        assertEquals("/api/security/pwned", server.takeRequest().getPath());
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

package com.miui.passwords.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cloudconfig.PasswordCloudConfigManager;
import app.drasatia.DeviceIdManager;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.TestKeyStore;

/** Job 37: the daily cloud-config job fetches the config, downloads the files it names and keeps it 15 days. */
@RunWith(RobolectricTestRunner.class)
public class FetchPasswordCloudConfigJobServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private volatile String config;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/cloudconfig/new_passwords_app")) {
                    return config == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(config);
                }
                if (path.equals("/files/website.json")) {
                    return new MockResponse().setBody("{\"dataMap\":{\"shop\":{\"package\":\"com.shop\",\"website\":\"shop.example\"}}}");
                }
                if (path.equals("/files/blacklist.json")) {
                    return new MockResponse().setBody("{\"dataMap\":{\"com.bank\":{}}}");
                }
                return new MockResponse().setBody("key-" + path);
            }
        });
        server.start();
        System.setProperty("passwords.cloudconfig.server", server.url("/").toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("passwords.cloudconfig.server");
        server.shutdown();
        AppProcess.end();
    }

    private String url(String path) {
        return Base64.encodeToString(server.url(path).toString().getBytes(), Base64.NO_WRAP);
    }

    private FetchPasswordCloudConfigJobService runJob() {
        FetchPasswordCloudConfigJobService service = Robolectric.buildService(FetchPasswordCloudConfigJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        Background.until("job finished", () -> shadowOf(service).getIsJobFinished());
        return service;
    }

    private int configRequests() throws Exception {
        int count = 0;
        RecordedRequest request;
        while ((request = server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS)) != null) {
            if (request.getPath().startsWith("/api/cloudconfig/")) {
                count++;
                assertEquals(Long.toString(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode()),
                        request.getRequestUrl().queryParameter("appVersion"));
            }
        }
        return count;
    }

    @Test
    public void fetchesConfigAndFilesThenSkipsForFifteenDays() throws Exception {
        config = "{\"code\":0,\"data\":{\"new_passwords_app\":{\"pkgWebsiteInfo\":\"" + url("/files/website.json")
                + "\",\"pwdBlackListPkgInfo\":\"" + url("/files/blacklist.json")
                + "\",\"dl_conf\":{\"pri_url\":\"" + url("/files/pri") + "\",\"pub_url\":\"" + url("/files/pub")
                + "\",\"m_conf\":\"bWFya2V0\",\"l_conf\":\"bG9jYWw=\"}}}}";
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals(1, configRequests());

        DeviceIdManager stored = PasswordCloudConfigManager.getInstance().getConfig(app);
        assertEquals("shop.example", stored.getStringFor("shop"));
        assertEquals(Collections.singletonList("com.bank"), stored.getExcludedPackages());
        assertTrue(new File(app.getDataDir(), "config/passwords_app.p12").exists());
        assertTrue(new File(app.getDataDir(), "config/passwords_app.cer").exists());
        // The store keys are kept encrypted, and not in the saved config.
        SharedPreferences prefs = app.getSharedPreferences("CloudConfig", 0);
        assertFalse(prefs.getString("cloud_config_data", "").contains("m_conf"));
        String secret = app.getSharedPreferences("DeepLinkSecrets", 0).getString("market_secret_encrypted", "");
        assertNotEquals("", secret);

        // Fresh and from this app version: no request.
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals(0, configRequests());

        // Saved by another app version, or 15 days old: fetched again (read back as a new process would).
        prefs.edit().putString("cloud_config_app_version", "0").commit();
        PasswordCloudConfigManager.instance = null;
        runJob();
        assertEquals(1, configRequests());
        prefs.edit().putLong("cloud_config_ts", System.currentTimeMillis() - 15 * 86_400_000L).commit();
        PasswordCloudConfigManager.instance = null;
        runJob();
        assertEquals(1, configRequests());
    }

    @Test
    public void failedFetchAsksForReschedule() throws Exception {
        config = "{\"code\":500}";
        assertTrue(shadowOf(runJob()).getIsRescheduleNeeded());
        config = null;
        assertTrue(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals(2, configRequests());
        assertFalse(app.getSharedPreferences("CloudConfig", 0).contains("cloud_config_data"));
    }
}

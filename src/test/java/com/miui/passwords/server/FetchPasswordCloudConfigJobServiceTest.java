package com.miui.passwords.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import localserver.CloudConfigServer;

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
    private CloudConfigServer server;

    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        server = CloudConfigServer.start();
    }

    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    private FetchPasswordCloudConfigJobService runJob() {
        FetchPasswordCloudConfigJobService service = Robolectric.buildService(FetchPasswordCloudConfigJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        Background.until("job finished", () -> shadowOf(service).getIsJobFinished());
        return service;
    }

    @Test
    public void fetchesConfigAndFilesThenSkipsForFifteenDays() throws Exception {
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());

        DeviceIdManager stored = PasswordCloudConfigManager.getInstance().getConfig(app);
        assertEquals("shop.example.com", stored.getStringFor("com.example.shop"));
        assertEquals(Collections.singletonList("com.example.bank"), stored.getExcludedPackages());
        assertTrue(stored.isAccountBlacklistEnabled());
        assertTrue(new File(app.getDataDir(), "config/passwords_app.p12").exists());
        assertTrue(new File(app.getDataDir(), "config/passwords_app.cer").exists());
        // The store keys are kept encrypted, and not in the saved config.
        SharedPreferences prefs = app.getSharedPreferences("CloudConfig", 0);
        assertFalse(prefs.getString("cloud_config_data", "").contains("m_conf"));
        String secret = app.getSharedPreferences("DeepLinkSecrets", 0).getString("market_secret_encrypted", "");
        assertNotEquals("", secret);

        // Fresh and from this app version: not fetched again.
        long fetched = prefs.getLong("cloud_config_ts", 0);
        assertFalse(shadowOf(runJob()).getIsRescheduleNeeded());
        assertEquals(fetched, prefs.getLong("cloud_config_ts", 0));

        // Saved by another app version, or 15 days old: fetched again (read back as a new process would).
        String version = prefs.getString("cloud_config_app_version", "");
        prefs.edit().putString("cloud_config_app_version", "0").commit();
        PasswordCloudConfigManager.instance = null;
        runJob();
        assertEquals(version, prefs.getString("cloud_config_app_version", ""));
        long old = System.currentTimeMillis() - 15 * 86_400_000L;
        prefs.edit().putLong("cloud_config_ts", old).commit();
        PasswordCloudConfigManager.instance = null;
        runJob();
        assertNotEquals(old, prefs.getLong("cloud_config_ts", 0));
    }

    @Test
    public void fileLinkFailedOfflineIsDownloadedOnceOnline() throws Exception {
        // A file kept from an earlier config; its new link comes while the phone is offline.
        File file = new File(app.getDataDir(), "config/pkg_website_config.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        String url = server.url + "/files/pkg_website_config.json";
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PasswordCloudConfigManager.saveFileConfig(app, "temp_app_pkg_website_config_download_url", url, file);
        assertEquals("{}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Online again: the same link is downloaded then.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        PasswordCloudConfigManager.saveFileConfig(app, "temp_app_pkg_website_config_download_url", url, file);
        assertNotEquals("{}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedFetchAsksForReschedule() throws Exception {
        System.setProperty("passwords.cloudconfig.server", server.url + "/gone");
        assertTrue(shadowOf(runJob()).getIsRescheduleNeeded());
        assertFalse(app.getSharedPreferences("CloudConfig", 0).contains("cloud_config_data"));
    }
}

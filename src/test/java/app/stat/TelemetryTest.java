package app.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.talvonia.leak.LeakReporter;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

import tracking.AnalyticsServer;

/** Job 42: telemetry kept back until consent, then stored encrypted and uploaded; the daily report of leak-check calls. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AnalyticsServer server;

    @Before
    public void setUp() {
        TestKeyStore.install();
        Host.bindSecureService();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        AppProcess.end();
    }

    /** The stored events, decrypted: data by "event_name tip" (the app key encrypts each payload). */
    private Map<String, JSONObject> stored() throws Exception {
        Map<String, JSONObject> events = new LinkedHashMap<>();
        File file = app.getDatabasePath("onetrack_local_events.db");
        if (!file.exists()) {
            return events;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT event_name, data FROM events", null)) {
            while (c.moveToNext()) {
                String[] ivAndData = new String(Base64.decode(c.getString(1), Base64.NO_WRAP), StandardCharsets.UTF_8).split(":", 2);
                JSONObject data = new JSONObject(SecurityHelper.aesDecrypt(ivAndData[1], ivAndData[0]));
                events.put(c.getString(0) + " " + data.getString("tip"), data);
            }
        }
        return events;
    }

    @Test
    public void eventsAfterConsentAndDailyReport() throws Exception {
        // The start sends the daily report; before the consent its events only wait in a file.
        File waiting = new File(app.getFilesDir(), "onetrack_netaccess/onetrack_netaccess_"
                + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        // The report stamps its time once it has handed its events on; one thread writes them later.
        Background.until("daily report", () -> app.getSharedPreferences("talvonia", 0).getLong("last_report_ms", 0) > 0);
        Background.until("daily report kept", () -> {
            try {
                String kept = waiting.exists() ? new String(Files.readAllBytes(waiting.toPath()), StandardCharsets.UTF_8) : "";
                return kept.contains("SecurityStatPoint") && kept.contains("SettingStatPoint") && kept.contains("PasswordStatPoint");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(stored().isEmpty());

        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.security);
        Background.until("screen events stored", () -> {
            try {
                return stored().keySet().containsAll(Arrays.asList("expose 1930.12.0.1.47170", "click 1930.1.0.1.47143"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("security_page", stored().get("click 1930.1.0.1.47143").getString("content"));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("onetrack_local_events.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT data FROM events", null)) {
            while (c.moveToNext()) {
                assertFalse(new String(Base64.decode(c.getString(0), Base64.NO_WRAP), StandardCharsets.UTF_8).contains("security_page"));
            }
        }

        // The report of leak-check calls sends each non-zero count once, then clears it.
        SharedPreferences counts = app.getSharedPreferences("talvonia", 0);
        counts.edit().putInt("password_leakage_detection_call_true", 3).commit();
        LeakReporter.reportCallResult(PasswordsApp.instance, "password_leakage_detection_call", true, "1930.0.0.0.47185");
        LeakReporter.reportCallResult(PasswordsApp.instance, "password_leakage_detection_call", false, "1930.0.0.0.47185");
        Background.until("report stored", () -> {
            try {
                return stored().containsKey("password_leakage_detection_call 1930.0.0.0.47185");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONObject report = stored().get("password_leakage_detection_call 1930.0.0.0.47185");
        assertEquals(3, report.getInt("call_number"));
        assertEquals("success", report.getString("call_result"));
        assertEquals(0, counts.getInt("password_leakage_detection_call_true", -1));

        // A tester's debug switch registers this device with the analytics server and makes
        // events due at once; the next screen change stores the waiting events and uploads all.
        server = AnalyticsServer.start();
        app.sendBroadcast(new Intent("com.xiaomi.onetrack.DEBUG").putExtra("debug", true).putExtra("baseUrl", server.url)
                .putExtra("projectId", "passwords").putExtra("user", "tester"), "com.xiaomi.onetrack.permissions.DEBUG_MODE");
        Background.until("device registered, the server's answer shown", () -> !server.devices.isEmpty()
                && ("registered " + server.devices.get(0).get("instanceId") + " for passwords").equals(ShadowToast.getTextOfLatestToast()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Background.until("uploaded", () -> {
            try {
                return stored().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(waiting.exists());
        // The daily report's status events waited for the consent; the screens' came after it.
        String names = server.events.toString();
        assertTrue(names, names.contains("\"status\"") && names.contains("\"expose\""));
        // Each event carries the payload the app recorded (readable JSON, not the stored ciphertext).
        for (JSONObject event : server.events) {
            assertTrue(names, new JSONObject(event.getString("data")).length() > 0);
        }
        assertTrue(names, names.contains("security_page"));
    }
}

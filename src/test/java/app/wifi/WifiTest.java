package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import testsupport.HomeScreen;
import testsupport.TestKeyStore;

import testsupport.AppProcess;

/** Job 16: saved Wi-Fi networks: list, show the password, forget. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiTest.PrivilegedWifiManager.class)
public class WifiTest {
    /** The system's Wi-Fi service as a privileged app sees it: forget(int, ActionListener) answers. */
    @Implements(WifiManager.class)
    public static class PrivilegedWifiManager extends ShadowWifiManager {
        @Implementation
        protected void forget(int networkId, WifiManager.ActionListener listener) {
            removeNetwork(networkId);
            listener.onSuccess();
        }
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @Test
    public void listsShowsAndForgetsNetwork() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadow = (ShadowWifiManager) org.robolectric.shadow.api.Shadow.extract(wifi);
        shadow.setDoesCallerHavePermissionForGetPrivilegedConfiguredNetworks(true);
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"HomeNet\"";
        home.preSharedKey = "\"secret123\"";
        home.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int id = wifi.addNetwork(home);
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.wifi);
        HomeScreen.clickText(activity.getWindow().getDecorView(), "HomeNet");
        android.view.View root = activity.getWindow().getDecorView();
        HomeScreen.clickText(root, "Password");
        assertNotNull("password revealed", HomeScreen.findText(root, "secret123"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        HomeScreen.clickText(root, "Forget network");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(2131362936).performClick();
        for (int i = 0; i < 100 && !wifi.getConfiguredNetworks().isEmpty(); i++) { HomeScreen.idle(); android.os.SystemClock.sleep(20); }
        HomeScreen.idle();
        assertEquals(0, wifi.getConfiguredNetworks().size());
    }
}

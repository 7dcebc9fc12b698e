package security2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.credential4.CredentialDataManager;
import app.helper.ComponentHelper;
import app.credentialtype.PasswordRecord;
import app.password.util.PasswordHelper;
import app.wifi2.AnalyzerRepository;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import localserver.PasswordSecurityServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import result.QueryResult;
import secureservice.SecureServiceConnection;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 17: the security check (leaked, weak and reused passwords) on the security card's page. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {
    @Before
    public void setUp() throws Exception {
        TestKeyStore.install();
        PasswordSecurityServer.start();
        Host.bindSecureService();
    }

    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    /** The texts of the shown text views, in view order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Adds a password through the app's add path and waits for its analysis (strength, hash, leak count). */
    private static void add(Context context, String label, String password) {
        PasswordRecord record = PasswordHelper.createPasswordInfo("", label.toLowerCase() + ".example.com", label, "alice", password, "", "");
        // As the add dialog does before it inserts.
        record.setAccountUuid(UUID.randomUUID().toString());
        CredentialDataManager.getInstance(context).insertNewPassword(record);
        Background.until(label + " analysed", () -> {
            QueryResult result = AnalyzerRepository.getInstance(context).query(PasswordRecord.class,
                    "leakedTimes = ? OR privacyStrength = ? OR factorHash = ?", new String[] {"-1", "-1", "-1"});
            return result.success && ((List) result.data).isEmpty();
        });
    }

    @Test
    public void listsLeakedWeakAndReused() throws Exception {
        Context context = PasswordsApp.instance;
        context.getSharedPreferences("password_security_detector_sp", 0).edit()
                .putBoolean("key_password_leak_detection", true).putBoolean("key_password_duplicate_detection", true).commit();
        PasswordMainActivity activity = HomeScreen.open();
        // After the consent the app binds its secure service (the security check runs through it).
        Background.until("secure service bound", () -> ComponentHelper.instance != null
                && ((SecureServiceConnection) ComponentHelper.instance.quaternary).connectionState == SecureServiceConnection.CONNECTED);
        add(context, "Shop", "password");
        add(context, "Mail", "x7#Qv!9zLm@2");
        add(context, "Bank", "x7#Qv!9zLm@2");
        add(context, "Notes", "zaq12wsx");
        HomeScreen.tapCard(activity, R.id.security);
        Background.until("recommendations", () -> texts(activity.getWindow().getDecorView()).contains("Bank"));
        // Leaked from the leak-check server's answer, weak and reused found on the device.
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertEquals("Leaked", shown.get(shown.indexOf("Shop") + 1));
        assertEquals("Weak", shown.get(shown.indexOf("Notes") + 1));
        assertEquals("Should be changed", shown.get(shown.indexOf("Mail") + 1));
        assertEquals("Should be changed", shown.get(shown.indexOf("Bank") + 1));
    }
}

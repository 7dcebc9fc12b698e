package app.totp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.credentialtype.PasswordRecord;
import app.totp.Hotp;
import app.totp.TotpHelper;
import converter.DisplayInfoConverter;
import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 14: the authenticator page lists the current one-time codes. */
@RunWith(RobolectricTestRunner.class)
public class TotpListTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** Reads a value and the code of the 30 s step it was read in (RFC 6238, SHA-1, 6 digits). */
    private static <T> T inOneStep(Supplier<T> read, String[] code) {
        while (true) {
            long step = System.currentTimeMillis() / 30000;
            T value = read.get();
            code[0] = new Hotp(TotpHelper.createSigner(SECRET, "HMACSHA1"), 6).generate(step);
            if (step == System.currentTimeMillis() / 30000) {
                return value;
            }
        }
    }

    @Test
    public void showsCurrentCode() {
        ContentValues row = new ContentValues();
        row.put("accountUUID", "pw-1");
        row.put("label", "Shop");
        row.put("userName", "alice");
        row.put("password", "00");
        row.put("stringIv", "00");
        row.put("localStatus", 0);
        row.put("totpSecret", SECRET);
        row.put("totpAlgorithm", "HMACSHA1");
        row.put("totpDigits", 6);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
        long firstStep = System.currentTimeMillis() / 30000;
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.authenticators);
        View title = HomeScreen.waitForText(activity.getWindow().getDecorView(), "Shop");
        assertNotNull(title);
        String shown = ((TextView) ((ViewGroup) title.getParent()).findViewById(R.id.capthca)).getText().toString();
        // The code of a 30 s step since the page was opened (RFC 6238, SHA-1, 6 digits).
        Set<String> codes = new HashSet<>();
        for (long step = firstStep; step <= System.currentTimeMillis() / 30000; step++) {
            codes.add(new Hotp(TotpHelper.createSigner(SECRET, "HMACSHA1"), 6).generate(step));
        }
        assertTrue(shown + " in " + codes, codes.contains(shown));
    }

    @Test
    public void regeneratesCodesOncePerStep() {
        PasswordRecord withCode = new PasswordRecord();
        withCode.setAccountUuid("pw-1");
        withCode.setTotpSecret(SECRET);
        withCode.setTotpAlgorithm("HMACSHA1");
        withCode.setTotpDigits(6);
        PasswordRecord without = new PasswordRecord();
        without.setAccountUuid("pw-2");
        String[] expected = new String[1];
        Map shown = inOneStep(() -> TotpHelper.refreshInfos(Arrays.asList(
                DisplayInfoConverter.toPasswordInfo(withCode), DisplayInfoConverter.toPasswordInfo(without))), expected);
        assertEquals(Collections.singleton("pw-1"), shown.keySet());
        PasswordDisplayInfo info = (PasswordDisplayInfo) shown.get("pw-1");
        assertEquals(expected[0], info.getDynamicCaptcha());

        // Before the stored next-update time the cached codes stay; after it they are made again.
        info.totpInfo.dynamicCaptcha = "stale";
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0);
        prefs.edit().putLong("next_update_time", System.currentTimeMillis() + 60_000).commit();
        TotpHelper.updateCaptchasIfNeeded();
        assertEquals("stale", info.getDynamicCaptcha());
        prefs.edit().putLong("next_update_time", 0).commit();
        long before = System.currentTimeMillis();
        inOneStep(() -> {
            TotpHelper.updateCaptchasIfNeeded();
            return null;
        }, expected);
        long after = System.currentTimeMillis();
        assertEquals(expected[0], info.getDynamicCaptcha());
        long next = prefs.getLong("next_update_time", 0);
        // The next update falls on the next step boundary, less the time the refresh took.
        long offset = Math.floorMod(next, 30000);
        assertTrue("next step boundary: " + next, next > before && next <= after + 30000
                && Math.min(offset, 30000 - offset) <= after - before);
    }
}

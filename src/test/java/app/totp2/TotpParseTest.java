package app.totp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.info.TotpConfig;

import app.credential4.CredentialDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 15's input rules: what handleInputOrScanResult accepts as a secret or otpauth:// URI. */
@RunWith(RobolectricTestRunner.class)
public class TotpParseTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private TotpCaptchaPhoneFragment page;

    @Before
    public void setUp() {
        TestKeyStore.install();
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.authenticators);
        page = HomeScreen.findFragment(activity, TotpCaptchaPhoneFragment.class);
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** The config the input starts a password query with, or null when it was refused with a toast. */
    private TotpConfig parse(String input) {
        ShadowToast.reset();
        page.handleInputOrScanResult(input);
        CredentialDataManager query = page.totpQueryTask;
        // Cleared, so the query's answer is dropped and the next input is not ignored.
        page.totpQueryTask = null;
        HomeScreen.idle();
        if (query == null) {
            assertEquals(input, page.M0().getString(R.string.totp_invalid_key), ShadowToast.getTextOfLatestToast());
            return null;
        }
        return (TotpConfig) query.primary;
    }

    private static String describe(TotpConfig config) {
        return config.issuer + "|" + config.accountName + "|" + config.algorithm + "|" + config.digits;
    }

    @Test
    public void parsesSecretsAndOtpauthUris() {
        assertEquals("Shop|alice|HMACSHA256|8", describe(parse("otpauth://totp/Shop:alice?secret=" + SECRET + "&algorithm=sha256&digits=8")));
        assertEquals("Bank|alice|HMACSHA1|6", describe(parse("otpauth://totp/Shop:alice?secret=" + SECRET + "&issuer=Bank")));
        assertEquals("|bob|HMACSHA512|6", describe(parse("OTPAUTH://totp/bob?secret=" + SECRET + "&algorithm=SHA512&digits=7")));
        assertEquals("Shop|alice|HMACSHA1|6", describe(parse("otpauth://totp/Shop:alice?secret=" + SECRET + "&digits=six")));
        assertEquals("null|null|HMACSHA1|6", describe(parse("gezd gnbv-gy3t qojq")));
        assertEquals(SECRET, parse("otpauth://totp/Shop:alice?secret=" + SECRET).secret);
        assertNull(parse("otpauth://hotp/Shop:alice?secret=" + SECRET));
        assertNull(parse("otpauth://totp/?secret=" + SECRET));
        assertNull(parse("otpauth://totp/Shop:alice?algorithm=SHA1"));
        assertNull(parse("otpauth://totp/Shop:alice?secret=" + SECRET + "&algorithm=MD5"));
        assertNull(parse("https://example.com/"));
        assertNull(parse("not-a-secret-1"));
        assertNull(parse(""));
    }
}

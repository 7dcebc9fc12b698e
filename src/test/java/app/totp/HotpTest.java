package app.totp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import controller.DrawerController;

/** HOTP codes against the RFC 4226 appendix D test vectors. */
public class HotpTest {
    private static DrawerController signer() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("12345678901234567890".getBytes(StandardCharsets.US_ASCII), ""));
        return new DrawerController(9, mac);
    }

    @Test
    public void generatesRfc4226Codes() throws Exception {
        String[] expected = {"755224", "287082", "359152", "969429", "338314",
                "254676", "287922", "162583", "399871", "520489"};
        Hotp hotp = new Hotp(signer(), 6);
        for (int counter = 0; counter < expected.length; counter++) {
            assertEquals("counter " + counter, expected[counter], hotp.generate(counter));
        }
    }

    @Test
    public void rejectsTenDigits() throws Exception {
        DrawerController signer = signer();
        assertThrows(IllegalArgumentException.class, () -> new Hotp(signer, 10));
    }
}

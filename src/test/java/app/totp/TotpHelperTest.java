package app.totp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.miui.passwords.info.TotpConfig;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Job 14's code rules: RFC 6238 codes, Base32 secrets and the failures generateCode reports. */
public class TotpHelperTest {
    private static final String SHA1_SEED = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private static final String SHA256_SEED = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA====";
    private static final String SHA512_SEED = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"
            + "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNA=";

    @Test
    public void signersGiveRfc6238Codes() {
        long[] times = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[][] expected = {
            {"94287082", "07081804", "14050471", "89005924", "69279037", "65353130"},
            {"46119246", "68084774", "67062674", "91819424", "90698825", "77737706"},
            {"90693936", "25091201", "99943326", "93441116", "38618901", "47863826"}};
        String[][] signers = {{SHA1_SEED, "HMACSHA1"}, {SHA256_SEED, "HMACSHA256"}, {SHA512_SEED, "HMACSHA512"}};
        for (int s = 0; s < signers.length; s++) {
            Hotp hotp = new Hotp(TotpHelper.createSigner(signers[s][0], signers[s][1]), 8);
            for (int t = 0; t < times.length; t++) {
                assertEquals(signers[s][1] + " at " + times[t], expected[s][t], hotp.generate(times[t] / 30));
            }
        }
    }

    @Test
    public void generatesCodeOfCurrentStep() throws Exception {
        TotpConfig eight = new TotpConfig(SHA1_SEED, "Shop", "alice", "HMACSHA1", 8);
        TotpConfig six = new TotpConfig(SHA1_SEED, "Shop", "alice", "HMACSHA1", 7);
        Hotp hotp = new Hotp(TotpHelper.createSigner(SHA1_SEED, "HMACSHA1"), 8);
        String code;
        String sixCode;
        String expected;
        long step;
        do {
            step = System.currentTimeMillis() / 30000;
            code = TotpHelper.generateCode(eight);
            sixCode = TotpHelper.generateCode(six);
            expected = hotp.generate(step);
        } while (step != System.currentTimeMillis() / 30000);
        assertEquals(expected, code);
        // A digit count outside 6 and 8 falls back to 6: the last six digits of the same value.
        assertEquals(expected.substring(2), sixCode);
    }

    @Test
    public void decodesBase32Leniently() throws Exception {
        byte[] seed = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(seed, TotpHelper.decodeSecret(SHA1_SEED));
        assertArrayEquals(seed, TotpHelper.decodeSecret(" gezd-gnbv gy3t-qojq gezd-gnbv gy3t-qojq== "));
        // Leftover bits are dropped: 2 chars are 10 bits, one byte.
        assertArrayEquals(new byte[] {'a'}, TotpHelper.decodeSecret("ME"));
        assertEquals(0, TotpHelper.decodeSecret("  ").length);
        assertThrows(Base32DecodingException.class, () -> TotpHelper.decodeSecret("GEZDGNBV1"));
        assertThrows(Base32DecodingException.class, () -> TotpHelper.decodeSecret("GE=ZD"));
    }

    @Test
    public void reportsUnusableConfigs() {
        assertNull(TotpHelper.createSigner("", "HMACSHA1"));
        assertNull(TotpHelper.createSigner("GEZD8", "HMACSHA1"));
        assertNull(TotpHelper.createSigner(SHA1_SEED, "HMACMD4"));
        assertNull(TotpHelper.createSigner(SHA1_SEED, null));
        assertThrows(TotpException.class, () -> TotpHelper.generateCode(null));
        assertThrows(TotpException.class, () -> TotpHelper.generateCode(new TotpConfig(null, null, null, "HMACSHA1", 6)));
        assertThrows(TotpException.class, () -> TotpHelper.generateCode(new TotpConfig("not base32!", null, null, "HMACSHA1", 6)));
        assertThrows(TotpException.class, () -> TotpHelper.generateCode(new TotpConfig(SHA1_SEED, null, null, "SHA1", 6)));
        assertTrue(TotpHelper.VALID_DIGITS.contains(6) && TotpHelper.VALID_DIGITS.contains(8));
    }
}

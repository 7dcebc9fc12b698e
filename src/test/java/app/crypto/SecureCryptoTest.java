package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import javax.crypto.AEADBadTagException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppProcess;
import testsupport.TestKeyStore;

/** Jobs 17 and 30: the secure service's payload encryption (AES-GCM hex) and key agreement (ECDH + HKDF). */
@RunWith(RobolectricTestRunner.class)
public class SecureCryptoTest {
    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void aesGcmHexIsIvCiphertextTag() throws Exception {
        SecretKeySpec key = new SecretKeySpec(new byte[32], "AES");
        String hex = EncryptUtil.encrypt("hello", key);
        // 12-byte IV + 5 bytes + 16-byte tag, lower-case hex; a fresh IV each time.
        assertEquals(66, hex.length());
        assertTrue(hex.matches("[0-9a-f]+"));
        assertNotEquals(hex, EncryptUtil.encrypt("hello", key));
        assertEquals("hello", new String(EncryptUtil.decrypt(key, Hex.decode(hex)), StandardCharsets.UTF_8));

        byte[] tampered = Hex.decode(hex);
        tampered[14] ^= 1;
        assertThrows(AEADBadTagException.class, () -> EncryptUtil.decrypt(key, tampered));
        assertThrows(Exception.class, () -> EncryptUtil.decrypt(new SecretKeySpec(new byte[32], "AES"), new byte[20]));
    }

    @Test
    public void bothSidesDeriveTheSameKey() {
        byte[] serverPublic = SecureKeyUtil.getPublicKeyBytes("SecureServiceServerKeyAlias");
        byte[] clientPublic = SecureKeyUtil.getPublicKeyBytes("SecureServiceSdkKeyAlias");
        byte[] salt = {1, 2, 3};
        byte[] clientSide = EcdhUtils.deriveAesKey(serverPublic, salt, "SecureServiceSdkKeyAlias").getEncoded();
        assertEquals(32, clientSide.length);
        assertArrayEquals(clientSide, EcdhUtils.deriveAesKey(clientPublic, salt, "SecureServiceServerKeyAlias").getEncoded());
        // The salt is part of the key; no salt is the empty salt.
        assertFalse(java.util.Arrays.equals(clientSide, EcdhUtils.deriveAesKey(serverPublic, new byte[] {1, 2, 4}, "SecureServiceSdkKeyAlias").getEncoded()));
        assertArrayEquals(EcdhUtils.deriveAesKey(serverPublic, new byte[0], "SecureServiceSdkKeyAlias").getEncoded(),
                EcdhUtils.deriveAesKey(serverPublic, null, "SecureServiceSdkKeyAlias").getEncoded());
        assertThrows(IllegalArgumentException.class, () -> EcdhUtils.deriveAesKey(new byte[0], salt, "SecureServiceSdkKeyAlias"));
        assertThrows(ArithmeticException.class, () -> EcdhUtils.deriveAesKey(new byte[] {1, 2}, salt, "SecureServiceSdkKeyAlias"));
    }
}

package crypto;

import java.nio.charset.StandardCharsets;

import security.SecurityHelper;

/**
 * Encrypts a cached analytics payload with the app's key: the IV and the ciphertext (both as
 * SecurityHelper.aesEncrypt gives them) joined by ':' as UTF-8 bytes. Null when encryption fails,
 * so nothing is stored in the clear.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static byte[] encrypt(String payload) {
        String[] iv = new String[1];
        String encrypted = SecurityHelper.aesEncrypt(payload, iv);
        if (encrypted == null || iv[0] == null) {
            return null;
        }
        return (iv[0] + ":" + encrypted).getBytes(StandardCharsets.UTF_8);
    }
}

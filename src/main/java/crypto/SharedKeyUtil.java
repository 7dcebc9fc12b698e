package crypto;

import javax.crypto.spec.SecretKeySpec;

import app.crypto.EcdhUtils;

/**
 * The AES key shared with a client: ECDH with the client's public key and HKDF (see
 * EcdhUtils.deriveAesKey).
 */
public final class SharedKeyUtil {

    private SharedKeyUtil() {
    }

    public static SecretKeySpec deriveSharedKey(byte[] clientPublicKey, byte[] salt, String keyAlias) {
        return EcdhUtils.deriveAesKey(clientPublicKey, salt, keyAlias);
    }
}

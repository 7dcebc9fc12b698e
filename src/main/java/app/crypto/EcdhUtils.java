/*
 * Derives a 256-bit AES key by running ECDH between a private key held in the Android Keystore
 * under a given alias and a peer's X.509-encoded EC public key. The shared secret is then expanded
 * with HKDF-SHA256. The keystore is opened through SecureKeyUtil.loadKeyStore, which creates the
 * key pair when the alias is absent, so the first call for a new alias also generates its key.
 */
package app.crypto;

import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;

public abstract class EcdhUtils {

    public static final TagLogger log = new TagLogger("ECDHUtils");

    public static SecretKeySpec deriveAesKey(byte[] bytes, byte[] salt, String keyAlias) {
        if (bytes == null || bytes.length == 0) {
            throw new IllegalArgumentException("Public key bytes cannot be null or empty");
        }
        if (salt == null) {
            // A null salt becomes an empty array so that both HKDF and the salt-length log line
            // below can still run.
            salt = new byte[0];
        }
        byte[] sharedSecret = null;
        try {
            KeyStore ks = SecureKeyUtil.loadKeyStore(keyAlias);
            PrivateKey myPrivateKey = (PrivateKey) ks.getKey(keyAlias, null);
            if (myPrivateKey != null) {
                KeyFactory factory = KeyFactory.getInstance("EC");
                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bytes);
                PublicKey remotePublicKey = factory.generatePublic(x509EncodedKeySpec);
                KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH", "AndroidKeyStore");
                keyAgreement.init(myPrivateKey);
                keyAgreement.doPhase(remotePublicKey, true);
                sharedSecret = keyAgreement.generateSecret();
            } else {
                throw new IllegalStateException("No private key found");
            }
        } catch (Exception e) {
            // Every failure inside the agreement, including the missing-key case above, is only
            // logged here. It then surfaces as the ArithmeticException below, because sharedSecret
            // is still null.
            SecureKeyUtil.log.log("ECDH key agreement failed", e);
        }
        if (sharedSecret == null || sharedSecret.length == 0) {
            throw new ArithmeticException("keyAgreement failed");
        }
        // Only the salt length is logged, not the salt or any key material.
        log.log("Key derivation started with salt length: " + salt.length, null);
        Digest digest = new SHA256Digest();
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(digest);
        // No info value is passed, so the output depends only on the shared secret and the salt.
        // Asking for 32 bytes gives an AES-256 key.
        hkdf.init(new HKDFParameters(sharedSecret, salt, null));
        byte[] keyBytes = new byte[32];
        hkdf.generateBytes(keyBytes, 0, keyBytes.length);
        return new SecretKeySpec(keyBytes, "AES");
    }
}

/*
 * Manages EC key pairs in the Android Keystore by alias. loadKeyStore opens the keystore and calls
 * createKeyPair to make a secp256r1 pair when the alias is missing. getPublicKeyBytes returns the
 * encoded public half from the alias's certificate. EcdhUtils reaches the private key through
 * loadKeyStore to run ECDH.
 */
package app.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

public abstract class SecureKeyUtil {

    public static final TagLogger log = new TagLogger("SecureKeyUtil");

    public static boolean createKeyPair(String alias) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            int purposes;
            // PURPOSE_AGREE_KEY exists only from API level 31 (Android S); older devices get the
            // encrypt and decrypt purposes instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                purposes = KeyProperties.PURPOSE_AGREE_KEY;
            } else {
                purposes = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;
            }
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, purposes)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_NONE)
                    .setUserAuthenticationRequired(false)
                    .build();
            kpg.initialize(spec);
            // The AndroidKeyStore provider stores the generated pair under alias, so the returned
            // KeyPair object is not kept.
            kpg.generateKeyPair();
            return true;
        } catch (Exception e) {
            // Any failure is logged and reported only as false. loadKeyStore turns that false into
            // an IllegalStateException.
            log.log("Generate key pair failed", e);
        }
        return false;
    }

    /**
     * Retrieves the public key bytes from the Android Keystore.
     *
     * @return The encoded public key bytes, or null if the key is not found or an error occurs.
     */
    public static byte[] getPublicKeyBytes(String keyAlias) {
        byte[] result = null;
        try {
            KeyStore keyStore = loadKeyStore(keyAlias);
            Certificate certificate = keyStore.getCertificate(keyAlias);
            if (certificate != null) {
                PublicKey publicKey = certificate.getPublicKey();
                // getEncoded yields the X.509 form that EcdhUtils.deriveAesKey parses with
                // X509EncodedKeySpec.
                return publicKey.getEncoded();
            }
        } catch (Exception e) {
            log.log("Get public key bytes failed", e);
        }
        return result;
    }

    /**
     * Synchronized so that two threads that both find the alias missing cannot both generate a
     * pair for it.
     */
    public synchronized static KeyStore loadKeyStore(String keyAlias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // load(null) is required before the AndroidKeyStore can be queried; this store takes no
        // stream or password.
        ks.load(null);
        if (!ks.containsAlias(keyAlias)) {
            if (!createKeyPair(keyAlias)) {
                throw new IllegalStateException("Failed to generate key pair");
            }
        }
        return ks;
    }
}

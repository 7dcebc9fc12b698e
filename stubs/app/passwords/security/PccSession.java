// Stand-in for the maker's password-security (PCC) SDK session.
package app.passwords.security;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs one piece of work in a session with the password-security server; a session failure
 * reaches the caller as IOException. Also the session's sealing, which both ends use: an ECDH
 * P-256 agreement gives the AES key, and a sealed text is the Base64 of a random 12-byte IV and
 * the AES-GCM ciphertext.
 */
public class PccSession {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;

    public PccSession(Context context) {
        this.context = context;
    }

    public Object doBusiness(SessionCallback callback) throws IOException {
        try {
            return callback.execute(new PccHelper(context));
        } catch (GeneralSecurityException e) {
            throw new IOException("password-security session failed", e);
        }
    }

    /** A new EC P-256 key pair for one end of a session. */
    public static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    /** The session key: SHA-256 of the ECDH secret of this end's key and the other's (Base64 X.509). */
    public static SecretKey agree(PrivateKey own, String otherPublicKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(otherPublicKey))), true);
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), "AES");
    }

    /** Seals a text with the session key. */
    public static String seal(SecretKey key, String text) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** Opens a sealed text; a wrong key or a changed text fails. */
    public static String open(SecretKey key, String sealed) throws GeneralSecurityException {
        byte[] in = Base64.getDecoder().decode(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }
}

/*
 * Encrypts and decrypts strings with AES-GCM under keys from EcdhUtils.deriveAesKey. Each message
 * travels as hex text of a 12-byte IV followed by the ciphertext and a 128-bit tag. The array
 * methods derive one key per call from the peer public key and salt, then apply encrypt or decrypt
 * element by element. Encryption uses the SDK key alias and decryption the server key alias, so
 * each direction agrees with a different local key. Temporary byte arrays are overwritten with
 * zeros in finally blocks once used.
 */
package app.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;

public abstract class EncryptUtil {

    /**
     * UTF-8 turns plaintext into bytes and decrypted bytes back into text, so both sides must use
     * the same charset.
     */
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final TagLogger log = new TagLogger("EncryptUtil");

    public static String[] decryptArray(String[] array, byte[] bytes, byte[] salt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        long startTime = System.currentTimeMillis();
        // The key is derived once and reused for every element. A null or empty peer key makes
        // deriveAesKey throw before any element is touched.
        SecretKeySpec aesKey = EcdhUtils.deriveAesKey(bytes, salt, "SecureServiceServerKeyAlias");
        String [] result = new String[array.length];
        for (int i = 0; i < array.length; i ++) {
            String hexString = array[i];
            byte[] decode = null;
            byte[] decrypt = null;
            try {
                decode = Hex.decode(hexString);
                // Bad hex or a failed tag check throws out of the loop, so one bad element aborts
                // the whole array.
                decrypt = decrypt(aesKey, decode);
                result[i] = new String(decrypt, charset);
            } finally {
                // Runs even when decoding or decryption throws; decode and decrypt may still be
                // null then, and zeroize skips nulls.
                zeroize(decode, decrypt);
            }
        }
        log.log("decryptArray length = " + array.length + ", cost " + (System.currentTimeMillis() - startTime) + " ms", null);
        return result;
    }

    // Input layout: 12-byte IV followed by ciphertext and tag.
    public static byte[] decrypt(SecretKeySpec key, byte[] encryptedBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] dataCopy = Arrays.copyOf(encryptedBytes, encryptedBytes.length);
        byte[] iv = null;
        byte[] ciphertext = null;
        byte[] decryptedBytes = null;
        byte[] result;
        try {
            // For input shorter than 12 bytes, copyOfRange pads the IV with zeros, and the next
            // copyOfRange then throws because 12 exceeds the length.
            iv = Arrays.copyOfRange(dataCopy, 0, 12);
            ciphertext = Arrays.copyOfRange(dataCopy, 12, dataCopy.length);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits. doFinal verifies the tag and throws
            // AEADBadTagException, a BadPaddingException, when the key, IV or data do not match.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            decryptedBytes = cipher.doFinal(ciphertext);
            // The result is copied so that decryptedBytes can be wiped in finally while the caller
            // keeps the returned array.
            result = Arrays.copyOf(decryptedBytes, decryptedBytes.length);
        } finally {
            // encryptedBytes is the caller's own array, so the caller's input is all zeros after
            // this call.
            zeroize(iv, ciphertext, decryptedBytes, encryptedBytes);
        }
        return result;
    }


    public static String encrypt(String dataString, SecretKeySpec  key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] dataBytes = null;
        byte[] dataEncrypted = null;
        try {
            dataBytes = dataString.getBytes(charset);
            dataEncrypted = encryptBytes(key, dataBytes);
            // The hex string is built before finally wipes dataEncrypted. For example, a 5-byte
            // UTF-8 plaintext gives 12 + 5 + 16 = 33 bytes, which is 66 hex characters.
            return Hex.toHexString(dataEncrypted);
        } finally {
            zeroize(dataBytes, dataEncrypted);
        }
    }

    public static String[] encryptArray(String[] array, byte[] bytes, byte[] salt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        long startTime = System.currentTimeMillis();
        SecretKeySpec aesKey = EcdhUtils.deriveAesKey(bytes, salt, "SecureServiceSdkKeyAlias");
        String [] result = new String[array.length];
        for (int i = 0; i < array.length; i ++) {
            // A null element makes encrypt throw at getBytes, which aborts the whole array.
            result[i] = encrypt(array[i], aesKey);
        }
        log.log("encryptArray length = " + array.length + ", cost " + (System.currentTimeMillis() - startTime) + " ms", null);
        return result;
    }

    // Output layout: 12-byte random IV followed by ciphertext and tag.
    public static byte[] encryptBytes(SecretKeySpec key, byte[] dataBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] iv = null;
        byte[] dataCopy = Arrays.copyOf(dataBytes, dataBytes.length);
        byte[] encryptedData = null;
        byte[] combined = null;
        try {
            iv = new byte[12];
            SecureRandom secureRandom;
            try {
                // getInstanceStrong throws NoSuchAlgorithmException when no strong algorithm is
                // configured; the default SecureRandom is used instead.
                secureRandom = SecureRandom.getInstanceStrong();
            } catch (NoSuchAlgorithmException e) {
                log.log("getInstanceStrong is not supported", null);
                secureRandom = new SecureRandom();
            }

            // A fresh random IV for every message keeps GCM from repeating an IV under the same
            // key, which the array methods depend on because they reuse one key for every element.
            secureRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
            encryptedData = cipher.doFinal(dataCopy);
            // Layout: bytes 0–11 hold the IV, followed by the ciphertext with the 16-byte tag that
            // GCM appends at its end. decrypt slices the input apart in this same layout.
            combined = new byte[iv.length + encryptedData.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(encryptedData, 0, combined, iv.length, encryptedData.length);
        } finally {
            // combined is left out of this list because it is the return value.
            zeroize(iv, dataCopy, encryptedData);
        }
        return combined;
    }

    /**
     * Null arrays are skipped, so callers can pass variables that were never assigned because an
     * earlier step threw.
     */
    public static void zeroize(byte[]... arrays) {
        for (byte[] array : arrays) {
            if (array != null) Arrays.fill(array, (byte) 0);
        }
    }
}

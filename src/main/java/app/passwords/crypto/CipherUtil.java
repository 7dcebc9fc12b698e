/*
 * Wraps strings in a reversible cipher format. Encrypted text is the cipher output with a fixed
 * 16-byte marker put in front, then Base64-encoded. Decryption undoes those steps in reverse
 * order. crypt builds the Cipher from the given config and mode, and delegates prefixing and
 * checking to addPrefix and stripPrefix. Cipher failures surface as PasswordException, which is
 * thrown unchecked.
 */
package app.passwords.crypto;

import app.logging.CipherConfig;

import app.autofill2.FillResponseBuilder;

import app.credential4.DeepLinkMigrator;

import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class CipherUtil {
    public static final byte[] prefix;

    /**
     * Returns a new array 16 bytes longer than the input: the marker fills bytes 0 to 15 and the
     * input follows. For example, 32 bytes of ciphertext give 48 bytes.
     */
    public static byte[] addPrefix(byte[] in) {
        byte[] out = new byte[in.length + 16];
        System.arraycopy(prefix, 0, out, 0, 16);
        System.arraycopy(in, 0, out, 16, in.length);
        return out;
    }

    /**
     * Inverse of addPrefix: rejects input shorter than the marker or not starting with it.
     * Otherwise it returns the remainder, so 48 bytes in give 32 bytes out.
     */
    public static byte[] stripPrefix(byte[] in) throws PasswordException {
        if (in.length < 16) {
            throw new PasswordException("encrypt data length too short");
        }
        byte[] predt = Arrays.copyOfRange(in, 0, 16);
        if (!Arrays.equals(predt, prefix)) {
            throw new PasswordException("need prefix");
        }
        byte[] out = Arrays.copyOfRange(in, 16, in.length);
        return out;
    }

    /**
     * Any mode other than Cipher.ENCRYPT_MODE takes the decrypt branch, which expects Base64 text
     * carrying the marker. Plaintext goes through getBytes and new String, so both ends use the
     * platform default charset.
     */
    public final String crypt(String src, CipherConfig key, int mode) {
        try {
            try {
                Cipher cipher = DeepLinkMigrator.createCipherFromConfig(key, mode);
                byte[] data = null;
                String enc = null;

                if (mode == Cipher.ENCRYPT_MODE) {
                    data = FillResponseBuilder.decodeBase64(FillResponseBuilder.encodeBase64String(src.getBytes()));
                    data = cipher.doFinal(data);
                    // The marker is added after encryption, so stripPrefix must run before doFinal
                    // on the way back.
                    data = addPrefix(data);
                    enc = FillResponseBuilder.encodeBase64String(data);
                } else {
                    data = FillResponseBuilder.decodeBase64(src);
                    // A missing or wrong marker fails here with PasswordException, before the
                    // cipher sees the data.
                    data = stripPrefix(data);
                    data = cipher.doFinal(data);
                    enc = new String(data);
                }
                return enc;
            } catch (PasswordException pe) {
                throw pe;
            } catch (BadPaddingException | IllegalBlockSizeException be) {
                throw new PasswordException(be);
            }
        } catch (Throwable t) {
            // Rethrows everything unchanged, including the checked PasswordException, even though
            // crypt declares no throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fixed 16-byte marker shared by addPrefix and stripPrefix; changing it makes previously
        // encrypted strings fail stripPrefix.
        byte[] bArr = new byte[16];
        bArr[0] = 1;
        bArr[1] = 17;
        bArr[2] = 18;
        bArr[3] = 19;
        bArr[4] = 20;
        bArr[5] = 21;
        bArr[6] = 22;
        bArr[7] = 23;
        bArr[8] = 24;
        bArr[9] = 25;
        bArr[10] = 26;
        bArr[11] = 27;
        bArr[12] = 28;
        bArr[13] = 29;
        bArr[14] = 30;
        bArr[15] = 126;
        prefix = bArr;
    }
}

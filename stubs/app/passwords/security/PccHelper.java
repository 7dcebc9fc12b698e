// Stand-in for the maker's password-security (PCC) SDK session cipher.
package app.passwords.security;

import java.security.KeyStoreException;
import java.util.function.UnaryOperator;

/**
 * Encrypts requests for, and decrypts answers from, the password-security server within a
 * session. The server is not reachable here, so there is no session unless a test sets one up
 * with {@link #setSessionForTest}; without one, both calls fail with KeyStoreException.
 */
public class PccHelper {
    private static UnaryOperator<String> testEncrypt;
    private static UnaryOperator<String> testDecrypt;

    public String encrypt(String plainText) throws KeyStoreException {
        UnaryOperator<String> cipher;
        synchronized (PccHelper.class) {
            cipher = testEncrypt;
        }
        if (cipher == null) {
            throw new KeyStoreException("password-security session not available");
        }
        return cipher.apply(plainText);
    }

    public String decrypt(String cipherText) throws KeyStoreException {
        UnaryOperator<String> cipher;
        synchronized (PccHelper.class) {
            cipher = testDecrypt;
        }
        if (cipher == null) {
            throw new KeyStoreException("password-security session not available");
        }
        return cipher.apply(cipherText);
    }

    /** Test hook: the session encrypts and decrypts with these; nulls end the session. */
    public static synchronized void setSessionForTest(UnaryOperator<String> encrypt, UnaryOperator<String> decrypt) {
        testEncrypt = encrypt;
        testDecrypt = decrypt;
    }
}

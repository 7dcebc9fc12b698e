// Stand-in for the maker's key-bag SDK service manager (the cloud key-bag service).
package keybag;

import android.accounts.Account;
import android.content.Context;
import android.os.RemoteException;

import java.util.function.UnaryOperator;

/**
 * Asks the maker's cloud key-bag service for an account's key info. That service is not on this
 * device: there is no key info unless a test sets one up with {@link #setKeyBagForTest}.
 */
public class KeyBagServiceManager {
    private static Long testVersion;
    private static UnaryOperator<byte[]> testDecryptor;

    public Context context;

    /** The key info of the account, or null when the service is not available. */
    public KeyBagRequest fetchKeyInfo(Account account) throws RemoteException, InterruptedException {
        synchronized (KeyBagServiceManager.class) {
            if (account == null || testVersion == null) {
                return null;
            }
            return new KeyBagRequest(testVersion, testDecryptor);
        }
    }

    /**
     * Test hook: the key bag answers with this master-key version and decrypts with the given
     * function; a null version makes the service unavailable again.
     */
    public static synchronized void setKeyBagForTest(Long masterKeyVersion, UnaryOperator<byte[]> decryptor) {
        testVersion = masterKeyVersion;
        testDecryptor = decryptor;
    }
}

// Stand-in for the maker's account SDK auth-token helper.
package account;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Caches the service token per thread (in the holder's thread-local) and waits for AccountManager
 * answers.
 */
public class AuthTokenHelper extends AccountHelper {
    /** Pause before the second and the third attempt, in milliseconds. */
    public static final long[] RETRY_DELAYS = {1000L, 2000L};

    private static final long WAIT_SECONDS = 30L;

    /** The token this thread got last, or null; the same thread-local as authToken. */
    public final ThreadLocal<String> cachedToken;

    public AuthTokenHelper(ThreadLocal<String> cachedToken) {
        super(cachedToken);
        this.cachedToken = cachedToken;
    }

    /** Waits for an AccountManager answer; gives up after 30 seconds. */
    public static Bundle awaitResult(AccountManagerFuture<Bundle> future)
            throws IOException, OperationCanceledException, InterruptedException, TimeoutException, AuthenticatorException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        Bundle result = future.getResult(WAIT_SECONDS, TimeUnit.SECONDS);
        if (result == null) {
            throw new TimeoutException("no answer from AccountManager");
        }
        return result;
    }
}

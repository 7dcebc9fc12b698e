// Stand-in for the maker's account SDK account helper.
package account;

import android.accounts.AccountManager;
import android.content.Context;

import miui.accounts.ExtraAccountManager;

/**
 * Holds this thread's auth token and drops it when the server refuses it.
 */
public class AccountHelper extends TokenHolder {
    public AccountHelper(ThreadLocal<String> authToken) {
        super(authToken);
    }

    /** Tells AccountManager the cached token is no longer valid and forgets it. */
    public void invalidateAuthToken(Context context) {
        String token = authToken.get();
        if (token != null) {
            AccountManager.get(context).invalidateAuthToken(ExtraAccountManager.ACCOUNT_TYPE, token);
            authToken.set(null);
        }
    }
}

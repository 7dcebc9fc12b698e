// Stand-in for the maker's account SDK ExtraAccountManager (the signed-in maker account).
package miui.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * The maker account of the device. Sign-in is not rebuilt: there is no account until a test adds
 * one with {@link #setXiaomiAccountForTest}. The account is also added to Android's
 * AccountManager, so auth-token calls there answer for it (and only for it).
 */
public final class ExtraAccountManager {
    /** Account type of the maker account. */
    public static final String ACCOUNT_TYPE = "com.xiaomi";

    private static Account account;

    private ExtraAccountManager() {
    }

    /** The signed-in account, or null. */
    public static synchronized Account getXiaomiAccount(Context context) {
        return account;
    }

    /**
     * Test hook: signs in an account of this name (null signs out). When authToken is not null,
     * Android's AccountManager answers it for that account and any token type asked for below.
     */
    public static synchronized Account setXiaomiAccountForTest(Context context, String name, String authToken, String... tokenTypes) {
        AccountManager accountManager = AccountManager.get(context);
        if (account != null) {
            accountManager.removeAccountExplicitly(account);
        }
        account = name == null ? null : new Account(name, ACCOUNT_TYPE);
        if (account != null) {
            accountManager.addAccountExplicitly(account, null, null);
            if (authToken != null) {
                for (String tokenType : tokenTypes) {
                    accountManager.setAuthToken(account, tokenType, authToken);
                }
            }
        }
        return account;
    }
}

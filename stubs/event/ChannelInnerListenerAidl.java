// Stand-in for the maker's cloud SDK request environment (hands out the token helper).
package event;

import account.AuthTokenHelper;
import passwords.support.PasswordsHelper;

/**
 * The environment cloud requests run in: the thread-local that caches the service token, and
 * the helper that fetches and invalidates it.
 */
public class ChannelInnerListenerAidl {
    /** The per-thread token cache; set by the app before use. */
    public ThreadLocal threadLocal;

    /** A helper over the token cache. */
    public PasswordsHelper getPasswordsHelper() {
        return new PasswordsHelper(new AuthTokenHelper(threadLocal));
    }
}

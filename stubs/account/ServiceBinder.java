// Stand-in for the maker's account SDK binder of its account service.
package account;

import android.content.Context;

/**
 * Binds a connection to the account service.
 */
public interface ServiceBinder {
    boolean bindAccountService(Context context, AccountServiceConnection connection);

    /** Same as {@link #bindAccountService}. */
    default boolean bind(Context context, AccountServiceConnection connection) {
        return bindAccountService(context, connection);
    }
}

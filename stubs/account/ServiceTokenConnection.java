// Stand-in for the maker's account SDK service-token call to its account service.
package account;

import android.accounts.Account;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Asks the account service for a service token of the account. The account service is not
 * rebuilt, so there is never a token.
 */
public class ServiceTokenConnection extends AccountServiceConnection {
    public final Account account;

    public ServiceTokenConnection(Object owner, Context context, Account account) {
        super(context);
        this.account = account;
    }

    /** The token from the bound service; null, since no account service answers here. */
    public String invoke(IBinder binder) throws RemoteException {
        if (binder == null) {
            throw new RemoteException("account service not connected");
        }
        return null;
    }
}

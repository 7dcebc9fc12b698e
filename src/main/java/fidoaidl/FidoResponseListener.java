package fidoaidl;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface "org.fidoalliance.aidl.IFIDOResponseListener" through which the FIDO
 * authenticator hands back the answers to one credential-provider operation (transaction 1).
 */
public interface FidoResponseListener extends IInterface {
    void deliverIntent(Intent intent) throws RemoteException;
}

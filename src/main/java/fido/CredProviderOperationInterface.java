package fido;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import fidoaidl.FidoResponseListener;

/**
 * Binder interface "org.fidoalliance.aidl.IFIDOCredProviderOperation" of the FIDO authenticator
 * (com.fido.asm): runs one credential-provider operation (the "operation" extra: reg, sign,
 * delete or query) and answers through the listener.
 */
public interface CredProviderOperationInterface extends IInterface {
    String DESCRIPTOR = "org.fidoalliance.aidl.IFIDOCredProviderOperation";
    /** Transaction code of {@link #execute}. */
    int TRANSACTION_EXECUTE = 1;

    void execute(Intent request, FidoResponseListener listener) throws RemoteException;
}

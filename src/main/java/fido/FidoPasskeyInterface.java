package fido;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface "org.fidoalliance.aidl.IFIDOPasskey" of the FIDO authenticator (com.fido.asm)
 * for moving passkeys in and out of it: export by key id, import, delete. Each answers through the
 * callback binder it is given.
 */
public interface FidoPasskeyInterface extends IInterface {
    String DESCRIPTOR = "org.fidoalliance.aidl.IFIDOPasskey";
    /** Transaction code of {@link #exportCredentials}. */
    int TRANSACTION_EXPORT = 1;
    /** Transaction code of {@link #importCredentials}. */
    int TRANSACTION_IMPORT = 2;
    /** Transaction code of {@link #deleteCredentials}. */
    int TRANSACTION_DELETE = 3;

    /** The callback ("org.fidoalliance.aidl.PasskeyExportCallback") gets a code and the exported items. */
    void exportCredentials(List<String> keyIds, IInterface callback) throws RemoteException;

    /** The callback ("org.fidoalliance.aidl.PasskeyCallback") gets the result code. */
    void importCredentials(List<String> items, IInterface callback) throws RemoteException;

    /** The callback ("org.fidoalliance.aidl.PasskeyCallback") gets the result code. */
    void deleteCredentials(List<String> keyIds, IInterface callback) throws RemoteException;
}

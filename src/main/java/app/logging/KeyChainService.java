package app.logging;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The key chain service's binder interface: fetch an app key of a version, or request the
 * current one, for a name space; the answer comes back through the callback.
 */
public interface KeyChainService extends IInterface {

    void transactFetchAppKey(String nameSpace, long keyId, String publicKey, AppKeyCallback callback) throws RemoteException;

    void transactRequestAppKey(String nameSpace, String publicKey, AppKeyCallback callback) throws RemoteException;
}

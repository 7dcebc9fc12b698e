/*
 * Declares the binder interface for measuring password strength, counting password leaks and
 * fetching the server's public key. Both password calls carry encrypted passwords together with
 * the client's public key and the GCM associated data, and return int arrays.
 */
package secureservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface SecureServiceInterface extends IInterface
{
    public abstract int[] measurePasswordStrength3(String pkgName, String[] passwords, byte[] clientPublicKey, byte[] gcmAad) throws RemoteException;

    public abstract int[] queryPasswordLeakTimes3(String pkgName, String[] passwords, byte[] clientPublicKey, byte[] gcmAad) throws RemoteException;

    public abstract byte[] getPublicKey() throws RemoteException;
}

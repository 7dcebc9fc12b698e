/*
 * Client side of the binder interface. Each method writes the interface token and its arguments
 * into pooled Parcels and makes a blocking transact with a fixed code: 1 for the public key, 2 for
 * strength, 4 for leak times. The stub's onTransact dispatches on these codes. Each method
 * rethrows any exception the remote side reported, then reads the result.
 */
package secureservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SecureServiceProxy implements SecureServiceInterface {
    /**
     * Assigned by SecureServiceConnection when the service connects, and must be set before any
     * call.
     */
    public IBinder remote;

    @Override public final IBinder asBinder()
    {
        return remote;
    }

    @Override
    public final int[] measurePasswordStrength3(String pkgName, String[] passwords, byte[] clientPublicKey, byte[] gcmAad) throws RemoteException
    {
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain() ;
        try {
            // The write order (token, package, string array, key bytes, AAD bytes) must match the
            // order in which the stub reads them for code 2.
            dataIn.writeInterfaceToken("com.miui.passwords.security.service.ISecureService");
            dataIn.writeString(pkgName);
            dataIn.writeStringArray(passwords);
            dataIn.writeByteArray(clientPublicKey);
            dataIn.writeByteArray(gcmAad);
            remote.transact(2, dataIn, dataOut, 0);
            // Throws here if the stub replied with an exception instead of writeNoException,
            // before any result is read.
            dataOut.readException();
            return dataOut.createIntArray();
        }
        finally {
            // Both parcels go back to the pool even when transact or readException throws.
            dataOut.recycle();
            dataIn.recycle();
        }
    }

    @Override
    public final int[] queryPasswordLeakTimes3(String pkgName, String[] passwords, byte[] clientPublicKey, byte[] gcmAad) throws RemoteException
    {
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain();
        try {
            dataIn.writeInterfaceToken("com.miui.passwords.security.service.ISecureService");
            dataIn.writeString(pkgName);
            dataIn.writeStringArray(passwords);
            dataIn.writeByteArray(clientPublicKey);
            dataIn.writeByteArray(gcmAad);
            // Code 4 must stay in step with the stub's leak-times branch.
            remote.transact(4, dataIn, dataOut, 0);
            dataOut.readException();
            return dataOut.createIntArray();
        }
        finally {
            dataOut.recycle();
            dataIn.recycle();
        }
    }

    @Override
    public final byte[] getPublicKey() throws RemoteException
    {
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain();
        try {
            dataIn.writeInterfaceToken("com.miui.passwords.security.service.ISecureService");
            remote.transact(1, dataIn, dataOut, 0);
            dataOut.readException();
            return dataOut.createByteArray();
        }
        finally {
            dataOut.recycle();
            dataIn.recycle();
        }
    }
}

package fido;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of {@link FidoPasskeyInterface} over the authenticator's binder ({@link #remote}):
 * each call writes the interface token, its list and the callback's binder.
 */
public class FidoPasskeyStub implements FidoPasskeyInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void exportCredentials(List<String> keyIds, IInterface callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeStringList(keyIds);
        transact(TRANSACTION_EXPORT, data, callback);
    }

    @Override
    public void importCredentials(List<String> items, IInterface callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeStringList(items);
        transact(TRANSACTION_IMPORT, data, callback);
    }

    @Override
    public void deleteCredentials(List<String> keyIds, IInterface callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeStringList(keyIds);
        transact(TRANSACTION_DELETE, data, callback);
    }

    private void transact(int code, Parcel data, IInterface callback) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

package fido;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import fidoaidl.FidoResponseListener;

/**
 * Client side of {@link CredProviderOperationInterface} over the authenticator's binder
 * ({@link #remote}). The request goes as a nullable Intent (an int flag, then the Intent),
 * followed by the listener's binder.
 */
public class CredProviderOperationStub implements CredProviderOperationInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void execute(Intent request, FidoResponseListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            this.remote.transact(TRANSACTION_EXECUTE, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

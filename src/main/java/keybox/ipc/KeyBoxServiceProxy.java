/*
 * Client side of a binder interface for a key box service. Each method writes the interface
 * descriptor and its arguments into a Parcel, then sends it to remote under a fixed transaction
 * code. Five calls are one-way and only hand over a callback binder. getKeyBoxData alone waits for
 * a reply and returns a string. remote must be assigned before any call.
 */
package keybox.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.keybox.KeyBoxCallback;

public final class KeyBoxServiceProxy implements KeyBoxService {
    /**
     * Every method transacts on this binder, so it must be set first.
     */
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Code 2, one-way (flag 1 is FLAG_ONEWAY), so there is no reply parcel and no remote error
     * comes back. The fixed second string sits between name and value, and the write order must
     * match the order the service reads in.
     */
    public final void addCredentialListener(String name, String value, KeyBoxCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.keybox.IBrivaTorKeyBoxService");
            data.writeString(name);
            data.writeString("mifido");
            data.writeString(value);
            data.writeStrongInterface(callback);
            this.remote.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * Code 5, one-way; unlike the add call, it writes no fixed string.
     */
    public final void removeCredentialListener(String name, KeyBoxCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.keybox.IBrivaTorKeyBoxService");
            data.writeString(name);
            data.writeStrongInterface(callback);
            this.remote.transact(5, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * Code 3, one-way; the timeout is written as a 64-bit long.
     */
    public final void setTimeoutListener(String name, long timeout, KeyBoxCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.keybox.IBrivaTorKeyBoxService");
            data.writeString(name);
            data.writeLong(timeout);
            data.writeStrongInterface(callback);
            this.remote.transact(3, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * Code 4, one-way, with no reply parcel.
     */
    public final void queryListener(String name, KeyBoxCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.keybox.IBrivaTorKeyBoxService");
            data.writeString(name);
            data.writeStrongInterface(callback);
            this.remote.transact(4, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * Code 1, one-way.
     */
    public final void startListener(String name, KeyBoxCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.keybox.IBrivaTorKeyBoxService");
            data.writeString(name);
            data.writeStrongInterface(callback);
            this.remote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    public final String getKeyBoxData(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.miui.keybox.IBrivaTorKeyBoxService");
            data.writeString(name);
            data.writeString("mifido");
            // Flags 0 makes this call synchronous, so it blocks until the service replies.
            this.remote.transact(6, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool in finally, even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}

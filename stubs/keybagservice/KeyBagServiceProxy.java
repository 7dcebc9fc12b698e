// Stand-in for the maker's vendor key-bag service client proxy.
package keybagservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the vendor key-bag service: writes calls to the remote binder.
 */
public class KeyBagServiceProxy implements KeyBagService {
    static final String DESCRIPTOR = "vendor.xiaomi.hardware.mikeybag.IMiKeyBagService";
    /** Transaction code of the trusted-app call. */
    static final int TRANSACTION_INVOKE_TA = 1;

    /** The service's binder; must be set before use. */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends a request to the trusted app and returns its answer. */
    public byte[] invokeTa(int length, byte[] request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(length);
            data.writeByteArray(request);
            remote.transact(TRANSACTION_INVOKE_TA, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

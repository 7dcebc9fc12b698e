/*
 * Calls a remote binder service to fetch an identifier string. getDeviceId writes the interface
 * token, sends transaction code 1, rethrows any exception reported in the reply, and reads one
 * string back, returning null if any step throws.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class DeviceIdProxy implements IInterface {
    /**
     * Must be assigned before getDeviceId is called, since the call goes straight through it.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return null;
    }

    public final String getDeviceId() {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            String oaid = _reply.readString();
            return oaid;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both parcels are recycled in finally, so they go back to the pool on success and on
            // failure.
            _reply.recycle();
            _data.recycle();
        }
    }
}

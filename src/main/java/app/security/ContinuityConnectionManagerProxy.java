/*
 * Client-side Binder proxy that turns each connection-manager call into a Parcel and sends it to
 * the object held in remote. Each call method follows the same steps: obtain request and reply
 * parcels, write the interface token and then the arguments in a fixed order, transact with a
 * method-specific code, call readException so a failure on the far side is rethrown here, then
 * read any result and recycle both parcels in finally. The open and connect calls come in pairs
 * that differ only in their options type and transaction code.
 */
package app.security;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.callbacks.ChannelCallbackStub;
import app.cloudrequest.UiUtils;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.channel.ChannelConfirmOptions;
import com.xiaomi.continuity.channel.ClientChannelOptions;
import com.xiaomi.continuity.channel.ClientChannelOptionsV2;
import com.xiaomi.continuity.channel.ServerChannelOptions;
import com.xiaomi.continuity.channel.ServerChannelOptionsV2;
import com.xiaomi.continuity.channel.b_2;
import com.xiaomi.continuity.channel.g_2;
import com.xiaomi.continuity.weltara.LinkAddress;

public final class ContinuityConnectionManagerProxy implements ContinuityConnectionManager {
    /**
     * Binder of the remote service, returned unchanged by asBinder; each transact method
     * dereferences it, so it must be assigned before the first call.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Sends the channel id and parameter bundle under code 17 and returns the int result. The
     * reply then carries a flag int: when it is nonzero, the returned Bundle is read in place into
     * the caller's connection, so connection must be non-null in that case; a zero flag leaves
     * connection unchanged.
     */
    public final int registerConnection(int channelId, Bundle parameter, Bundle connection) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // Written before any argument; every method in this class writes the same descriptor
            // string.
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            UiUtils.writeNullableParcelable(_data, parameter);
            // Flag 0 makes this a blocking two-way call, so the reply parcel is filled by the time
            // transact returns.
            this.remote.transact(17, _data, _reply, 0);
            // Rethrows an exception the remote side wrote into the reply; it must come before
            // reading results because that header precedes them.
            _reply.readException();
            // The result int is read before the presence flag, which is the order the reply is
            // laid out in.
            int localResult = _reply.readInt();
            if (_reply.readInt() != 0) {
                connection.readFromParcel(_reply);
            }
            return localResult;
        } finally {
            // Both parcels go back to the pool on every path, including a thrown RemoteException,
            // so neither may be touched after this.
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Same shape as registerConnection but under code 16, and it returns only the int result
     * without filling any caller object.
     */
    public final int closeConnection(int channelId, Bundle connectionInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            UiUtils.writeNullableParcelable(_data, connectionInfo);
            this.remote.transact(16, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Sends the id, state and message under code 13. It returns nothing but still waits for the
     * reply, so a remote exception surfaces here; message may be null, which writeString accepts.
     */
    public final void setChannelState(int channelId, int state, String message) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            _data.writeInt(state);
            _data.writeString(message);
            this.remote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Writes the id, then the result, then the options, under code 15; the receiving side reads
     * them by position, so this order must not change.
     */
    public final void confirmChannel(int channelId, int result, ChannelConfirmOptions channelConfirmOptions) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            _data.writeInt(result);
            UiUtils.writeNullableParcelable(_data, channelConfirmOptions);
            this.remote.transact(15, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Writes owner, target, service name, options and then the listener binder, under code 3, and
     * returns the int from the reply. The listener goes in as a binder so the remote side can call
     * back into it.
     */
    public final int openClientChannel(String owner, String target, ServiceName serviceName, ClientChannelOptions options, g_2 listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeString(owner);
            _data.writeString(target);
            UiUtils.writeNullableParcelable(_data, serviceName);
            UiUtils.writeNullableParcelable(_data, options);
            _data.writeStrongInterface(listener);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Same layout as openClientChannel, differing only in the V2 options type and code 11.
     */
    public final int openClientChannelV2(String owner, String target, ServiceName serviceName, ClientChannelOptionsV2 options, g_2 listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeString(owner);
            _data.writeString(target);
            UiUtils.writeNullableParcelable(_data, serviceName);
            UiUtils.writeNullableParcelable(_data, options);
            _data.writeStrongInterface(listener);
            this.remote.transact(11, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Addresses the peer with a LinkAddress parcelable in place of a target string; sent under
     * code 4.
     */
    public final int connectClientChannel(String owner, LinkAddress linkAddress, ServiceName serviceName, ClientChannelOptions options, g_2 listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeString(owner);
            UiUtils.writeNullableParcelable(_data, linkAddress);
            UiUtils.writeNullableParcelable(_data, serviceName);
            UiUtils.writeNullableParcelable(_data, options);
            _data.writeStrongInterface(listener);
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * V2-options counterpart of connectClientChannel, sent under code 12.
     */
    public final int connectClientChannelV2(String owner, LinkAddress linkAddress, ServiceName serviceName, ClientChannelOptionsV2 options, g_2 listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeString(owner);
            UiUtils.writeNullableParcelable(_data, linkAddress);
            UiUtils.writeNullableParcelable(_data, serviceName);
            UiUtils.writeNullableParcelable(_data, options);
            _data.writeStrongInterface(listener);
            this.remote.transact(12, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Returns null when the reply's flag int is zero, and otherwise a new Bundle built from the
     * rest of the reply; unlike registerConnection, it writes into no caller object.
     */
    public final Bundle getConnectionInfo(int channelId, int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            _data.writeInt(type);
            this.remote.transact(9, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(_reply);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Code 8, with no result, but synchronous, so failures still throw here.
     */
    public final void disconnect(int channelId, int reason) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            _data.writeInt(reason);
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Takes no target and uses a different listener type from the client calls; sent under code 1.
     */
    public final int openServerChannel(String owner, ServiceName serviceName, ServerChannelOptions options, b_2 listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeString(owner);
            UiUtils.writeNullableParcelable(_data, serviceName);
            UiUtils.writeNullableParcelable(_data, options);
            _data.writeStrongInterface(listener);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * V2-options counterpart of openServerChannel, sent under code 18.
     */
    public final int openServerChannelV2(String owner, ServiceName serviceName, ServerChannelOptionsV2 options, b_2 listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeString(owner);
            UiUtils.writeNullableParcelable(_data, serviceName);
            UiUtils.writeNullableParcelable(_data, options);
            _data.writeStrongInterface(listener);
            this.remote.transact(18, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * writeByteArray writes the length ahead of the bytes and writes a null array as length -1, so
     * the other side can tell null from empty; sent under code 7.
     */
    public final int sendData(int channelId, byte[] data, Bundle bundle, ChannelCallbackStub callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            _data.writeByteArray(data);
            UiUtils.writeNullableParcelable(_data, bundle);
            _data.writeStrongInterface(callback);
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Passes the descriptor as a parcelable so Binder can carry the open file to the other
     * process; sent under code 19.
     */
    public final int sendFileDescriptor(int channelId, ParcelFileDescriptor parcelFileDescriptor, Bundle bundle, ChannelCallbackStub callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.xiaomi.continuity.IContinuityConnectionManager");
            _data.writeInt(channelId);
            UiUtils.writeNullableParcelable(_data, parcelFileDescriptor);
            UiUtils.writeNullableParcelable(_data, bundle);
            _data.writeStrongInterface(callback);
            this.remote.transact(19, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}

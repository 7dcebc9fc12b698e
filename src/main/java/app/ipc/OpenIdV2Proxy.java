/*
 * Holds a remote binder as an OpenIdV2Interface and returns it from asBinder.
 */
package app.ipc;

import android.os.IBinder;

public final class OpenIdV2Proxy implements OpenIdV2Interface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

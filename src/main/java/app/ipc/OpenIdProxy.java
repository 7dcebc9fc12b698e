/*
 * Holds a remote binder as an OpenIdInterface and returns it from asBinder.
 */
package app.ipc;

import android.os.IBinder;

public final class OpenIdProxy implements OpenIdInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

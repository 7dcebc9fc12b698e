/*
 * Binder proxy for ServiceInterface that only exposes the IBinder held in remote.
 */
package app.security;

import android.os.IBinder;

public final class ServiceInterfaceProxy implements ServiceInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

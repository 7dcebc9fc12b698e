/*
 * Turns a binder into an OpenIdV2Interface. A matching local object in the same process is
 * returned as is; otherwise the binder is wrapped in a new OpenIdV2Proxy.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OpenIdV2Stub extends Binder implements OpenIdV2Interface {

    public static OpenIdV2Interface asInterface(IBinder binder) {
        IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
        // A local object of another interface type also falls through to the proxy branch.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdV2Interface)) {
            OpenIdV2Proxy openIdProxy = new OpenIdV2Proxy();
            openIdProxy.remote = binder;
            return openIdProxy;
        }
        return (OpenIdV2Interface) queryLocalInterface;
    }
}

/*
 * Turns a binder into an OpenIdInterface. A matching local object in the same process is returned
 * as is; otherwise the binder is wrapped in a new OpenIdProxy.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OpenIdStub extends Binder implements OpenIdInterface {

    public static OpenIdInterface asInterface(IBinder binder) {
        IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
        // A local object of another interface type also falls through to the proxy branch.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdInterface)) {
            OpenIdProxy openIdProxy = new OpenIdProxy();
            openIdProxy.remote = binder;
            return openIdProxy;
        }
        return (OpenIdInterface) queryLocalInterface;
    }
}

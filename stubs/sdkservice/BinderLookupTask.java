// Stand-in for the continuity SDK's job that looks up the connection service's binder.
package sdkservice;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A job for a {@link ServiceConnector}: once the SDK service is bound, answers the binder of the
 * continuity connection service.
 */
public class BinderLookupTask {
    /** The binder of the bound service, or null without one. */
    public IBinder run(IInterface service) {
        return service == null ? null : service.asBinder();
    }
}

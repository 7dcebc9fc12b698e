// Stand-in for the continuity SDK's service connector (binds the SDK service and runs jobs on it).
package sdkservice;

import android.os.Handler;

import java.util.concurrent.Future;

/**
 * Binds the SDK service and runs jobs against it once it is connected.
 */
public abstract class ServiceConnector {
    /** Set when the owner asks for an unbind. */
    public volatile boolean mUnbindRequested;
    /** Handler on which connect and unbind work runs. */
    public Handler mHandler;

    /** Runs the job once the service is connected; the future gives its answer. */
    public abstract Future<Object> submit(BinderLookupTask task);
}

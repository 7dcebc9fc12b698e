// Stand-in for the maker's analytics SDK helper that reads the advertising id from the OPPO/OnePlus id service.
package oppo;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives the binder of the OPPO/OnePlus id service when its connection comes up, and holds the
 * interface made from it until the connection goes away.
 */
public class OppoDeviceIdHelper {
    /** The connected binder, handed over once. */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    /** The id service interface, or null while disconnected. */
    public Object service;
}

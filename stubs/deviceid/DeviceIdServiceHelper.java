// Stand-in for the maker's analytics SDK helper that reads the advertising id from a vendor id service.
package deviceid;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives the binder of a vendor id service when its connection comes up.
 */
public class DeviceIdServiceHelper {
    /** The connected binder, handed over once. */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
}

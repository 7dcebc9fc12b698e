// Stand-in for the maker's analytics SDK helper that reads the advertising id from the Honor id service.
package honor;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives the binder of the Honor id service when its connection comes up.
 */
public class HonorDeviceIdHelper {
    /** The connected binder, handed over once. */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
}

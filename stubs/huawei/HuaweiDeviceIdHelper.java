// Stand-in for the maker's analytics SDK helper that reads the advertising id from the Huawei id service.
package huawei;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives the binder of the Huawei id service when its connection comes up.
 */
public class HuaweiDeviceIdHelper {
    /** The connected binder, handed over once. */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
}

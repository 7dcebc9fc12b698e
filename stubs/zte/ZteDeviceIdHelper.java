// Stand-in for the maker's analytics SDK helper that reads the advertising id from the ZTE/MSA id service.
package zte;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives the binder of the ZTE/MSA id service when its connection comes up.
 */
public class ZteDeviceIdHelper {
    /** The connected binder, handed over once. */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
}

package broadcast;

import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

/**
 * Hands cached analytics events to the system analytics service once it is bound. Without a
 * bound service nothing is delivered, so the cache keeps the events.
 */
public final class BinderTracker {
    private static final BinderTracker INSTANCE = new BinderTracker();
    private static final String DESCRIPTOR = "com.miui.analytics.ITrackBinder";

    /** The analytics service, once connected. */
    public volatile IBinder binder;

    private BinderTracker() {
    }

    public static BinderTracker getInstance() {
        return INSTANCE;
    }

    /** Sends one event; false when no service is bound or the call fails. */
    public final boolean trackEvent(String eventName, String eventData, String appId) {
        IBinder service = binder;
        if (service == null || !service.isBinderAlive()) {
            return false;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(appId);
            data.writeString(eventName);
            data.writeString(eventData);
            return service.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (Exception e) {
            Log.e("BinderTracker", "trackEvent failed", e);
            return false;
        } finally {
            data.recycle();
        }
    }
}

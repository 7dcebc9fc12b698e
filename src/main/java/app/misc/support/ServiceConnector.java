package app.misc.support;

import android.content.Context;
import android.os.HandlerThread;
import android.os.IBinder;

import app.feature.AppPrefs;
import app.ui.callbacks.MainThreadHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the binding to the system analytics service (com.miui.analytics). Binding runs on its own
 * handler thread (app.ui.callbacks.MainThreadHandler kind 5: message 1 connects, message 2
 * binds unless already bound or binding).
 */
public final class ServiceConnector {
    private static volatile ServiceConnector instance;

    public final Context context;
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    public final AtomicBoolean bindSuccess = new AtomicBoolean(false);
    public final OneTrackServiceConnection connection;
    public final MainThreadHandler handler;
    /** The analytics service binder while connected. */
    public volatile IBinder analytics;

    public ServiceConnector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connection = new OneTrackServiceConnection(this);
        HandlerThread thread = new HandlerThread("onetrack_service_connector");
        thread.start();
        this.handler = new MainThreadHandler(this, thread.getLooper(), 5);
    }

    public static ServiceConnector getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceConnector.class) {
                if (instance == null) {
                    instance = new ServiceConnector(context);
                }
            }
        }
        return instance;
    }

    /** Asks for a bind on the connector's thread. */
    public void connect() {
        handler.sendEmptyMessage(2);
    }

    /** Makes sure a bind is under way; events are only logged until the service is bound. */
    public void track(String eventName, String data) {
        if (analytics == null) {
            connect();
            AppPrefs.logInfo("ServiceConnectManager", "analytics service not bound, event kept local: " + eventName);
        } else {
            AppPrefs.logInfo("ServiceConnectManager", "event for analytics service: " + eventName);
        }
    }
}

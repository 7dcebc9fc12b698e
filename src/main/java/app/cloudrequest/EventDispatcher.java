package app.cloudrequest;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs analytics broadcast work (screen on/off and the like) one task at a time on its own
 * thread.
 */
public final class EventDispatcher {
    private static volatile Handler handler;

    private EventDispatcher() {
    }

    public static void post(Runnable runnable) {
        if (handler == null) {
            synchronized (EventDispatcher.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("onetrack_event_dispatcher");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        handler.post(runnable);
    }
}

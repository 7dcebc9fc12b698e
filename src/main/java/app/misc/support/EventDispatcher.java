package app.misc.support;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide list of analytics event handlers that hear about state changes of the
 * analytics service.
 */
public final class EventDispatcher {
    private static volatile EventDispatcher instance;

    public final CopyOnWriteArrayList handlers = new CopyOnWriteArrayList();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }
}

package app.credential4;

import java.util.List;
import java.util.Map;

/**
 * Hands a password list and its record map to a fetch receiver on the main thread.
 */
public final class CachedPasswordDelivery implements Runnable {
    public final FetchCallback callback;
    public final List list;
    public final Map map;
    public final int kind;

    public CachedPasswordDelivery(FetchCallback callback, List list, Map map, int kind) {
        this.callback = callback;
        this.list = list;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (callback == null) {
            return;
        }
        callback.onPasswordsReceived(list);
        callback.onMapReceived(map);
    }
}

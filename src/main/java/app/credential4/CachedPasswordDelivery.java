package app.credential4;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands a password list and its record map to a fetch receiver on the main thread. Kind 2 is the
 * cached copy a fetch posts before its load: the list only, because a record map receiver
 * answers a one-shot autofill request and waits for the load (the account list reads the cached
 * map itself). Kind 1 is the load's answer, or its failure: the list and the map. The map goes to
 * a receiver once, since a timeout and a late load can both answer.
 */
public final class CachedPasswordDelivery implements Runnable {
    /** Receivers that already got a record map. Touched on the main thread only. */
    private static final Set<FetchCallback> mapReceivers = Collections.newSetFromMap(new WeakHashMap<>());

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
        if (kind != 2 && mapReceivers.add(callback)) {
            callback.onMapReceived(map);
        }
    }
}

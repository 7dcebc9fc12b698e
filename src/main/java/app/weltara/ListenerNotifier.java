package app.weltara;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 监听器通知器。
 */
public final class ListenerNotifier {

    public final com.xiaomi.continuity.weltara.WeltaRaManager owner;

    public ListenerNotifier(com.xiaomi.continuity.weltara.WeltaRaManager owner) {
        this.owner = owner;
    }

    /**
     * 通知所有仍存活的监听器。
     */
    public void notifyListeners() {
        synchronized (this.owner) {
            // A copy is iterated, so listeners that change owner.pendingCallbacks during notification don't break
            // the loop.
            for (Object ref : new ArrayList<Object>(this.owner.pendingCallbacks)) {
                WeakReference<ListenerNotifier> wr = (WeakReference<ListenerNotifier>) ref;
                // Null entries, cleared weak references and notifiers of the same owner are skipped.
                if (wr == null) continue;
                ListenerNotifier notifier = wr.get();
                if (notifier == null || notifier.owner == this.owner) continue;
                notifier.notifyListeners();
            }
        }
    }
}

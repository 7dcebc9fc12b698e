/*
 * Keeps spare KeyBoxCallback binders in a lock-free queue so that each remote call can take one
 * and give it back afterwards.
 */
package app.keybox;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public abstract class CallbackPool {
    public static final ConcurrentLinkedQueue pool = new ConcurrentLinkedQueue<>();

    public static KeyBoxCallback obtain() {
        // poll gives null on an empty queue, so a new callback is built with the descriptor
        // attached, marked reusable and given a one-count latch; pooled ones were already reset by
        // recycle.
        KeyBoxCallback kbCallback = (KeyBoxCallback) pool.poll();
        if (kbCallback == null) {
            kbCallback = new KeyBoxCallback();
            kbCallback.attachInterface(kbCallback, "com.miui.keybox.IKeyBoxCallFinishedListener");
            kbCallback.reusable = true;
            kbCallback.latch = new CountDownLatch(1);
        }
        return kbCallback;
    }
}

// Stand-in for small background tasks R8 merged into an emoji2 class (obfuscated as k_2).
package androidx.emoji2.text;

import android.content.Context;

/**
 * A background warm-up task the analytics set-up queues (kind 1, or with a context). Warming up
 * caches has no effect on this host, so it does nothing.
 */
public class k_2 implements Runnable {
    public final int kind;
    public final Context context;

    public k_2(int kind) {
        this.kind = kind;
        this.context = null;
    }

    public k_2(Context context) {
        this.kind = 0;
        this.context = context;
    }

    @Override
    public void run() {
    }
}

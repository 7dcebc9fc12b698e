// Stand-in for AndroidX FragmentLifecycleCallbacksHolder (obfuscated name and members as the app's code uses them).
package androidx.fragment.app;

import app.item.MultiTarget;

/** One registered set of fragment lifecycle callbacks in a manager's dispatcher. */
public final class C_2 {
    /** The callbacks. */
    public final MultiTarget a;

    public C_2(MultiTarget callbacks) {
        this.a = callbacks;
    }
}

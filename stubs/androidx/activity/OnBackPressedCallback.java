// Stand-in for AndroidX OnBackPressedCallback.
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

/** A back press handler; while enabled, the latest added one gets each back press. */
public abstract class OnBackPressedCallback {
    /** True while the callback takes back presses. */
    public boolean a;
    /** The registrations of this callback; cancelling them removes it from its dispatchers. */
    public final CopyOnWriteArrayList<c_2> b = new CopyOnWriteArrayList<>();

    public OnBackPressedCallback(boolean enabled) {
        this.a = enabled;
    }

    /** Handles one back press. */
    public abstract void handleOnBackPressed();

    public void setEnabled(boolean enabled) {
        this.a = enabled;
    }

    public final boolean isEnabled() {
        return a;
    }

    /** Removes this callback from every dispatcher it was added to. */
    public final void remove() {
        for (c_2 cancellable : b) {
            cancellable.cancel();
        }
    }
}

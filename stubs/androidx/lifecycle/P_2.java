// Stand-in for AndroidX ViewModel (obfuscated name and members as the app's code uses them).
package androidx.lifecycle;

/** Holds data for a screen; one instance lives per store and key until the store is cleared. */
public abstract class P_2 {
    private boolean cleared;

    /** Clears the model: called once when its store drops it. */
    public final void b() {
        if (cleared) {
            return;
        }
        cleared = true;
        onCleared();
    }

    /** Called when the model is cleared; subclasses release what they hold. */
    public void onCleared() {
    }
}

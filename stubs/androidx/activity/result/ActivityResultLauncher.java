// Stand-in for AndroidX ActivityResultLauncher (the real name, as the app's code calls it).
package androidx.activity.result;

/** A {@link b_2} under its usual name. */
public abstract class ActivityResultLauncher extends b_2 {

    /** Launches with the given input. */
    public void launch(Object input) {
        a(input);
    }

    /** Drops the registration; later results are not delivered. */
    public abstract void unregister();
}

// Stand-in for AndroidX ActivityResultLauncher (obfuscated name and member as the app's code calls them).
package androidx.activity.result;

/** Launches the activity of a registered result contract. */
public abstract class b_2 {
    /** Launches with the given input. */
    public abstract void a(Object input);
}

// Stand-in for AndroidX Cancellable (obfuscated name as the app's code uses it).
package androidx.activity;

/** Something that can be cancelled, such as the registration of a back callback. */
public interface c_2 {
    void cancel();
}

// Stand-in for AndroidX LifecycleOwner.
package androidx.lifecycle;

/** Something with a lifecycle: activities, fragments and fragment views. */
public interface LifecycleOwner {
    u_2 getLifecycle();
}

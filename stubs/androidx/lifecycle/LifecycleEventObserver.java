// Stand-in for AndroidX LifecycleEventObserver.
package androidx.lifecycle;

/** Gets every lifecycle event of the owners it is added to. */
public interface LifecycleEventObserver {
    void onStateChanged(LifecycleOwner owner, Lifecycle.Event event);
}

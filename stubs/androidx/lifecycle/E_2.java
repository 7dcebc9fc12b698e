// Stand-in for AndroidX ProcessLifecycleOwner (obfuscated name and members as the app's code reads them).
package androidx.lifecycle;

/**
 * The lifecycle of the whole app process. The app's own delayed task reads the counters and flags
 * here to send the late ON_PAUSE and ON_STOP.
 */
public class E_2 implements LifecycleOwner {
    /** Started activities. */
    public int a;
    /** Resumed activities. */
    public int b;
    /** True once ON_PAUSE went out for the last pause. */
    public boolean c = true;
    /** True once ON_STOP went out for the last stop. */
    public boolean d = true;
    /** The process lifecycle. */
    public final u_2 f = new u_2(this);

    @Override
    public u_2 getLifecycle() {
        return f;
    }
}

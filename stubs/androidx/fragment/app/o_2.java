// Stand-in for the AndroidX Fragment's activity result registry provider (obfuscated name).
package androidx.fragment.app;

import androidx.activity.result.ActivityResultRegistry;

import java.util.function.Function;

/** Gives the result registry of a fragment's host activity. */
public final class o_2 implements Function<Object, Object> {
    /** The fragment. */
    public final Fragment a;

    public o_2(Fragment fragment) {
        this.a = fragment;
    }

    /** The host activity's result registry; the argument is not used. */
    @Override
    public ActivityResultRegistry apply(Object unused) {
        return a.L0().mActivityResultRegistry;
    }
}

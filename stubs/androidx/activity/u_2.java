// Stand-in for AndroidX OnBackPressedDispatcherOwner (obfuscated name and member).
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

/** Owns a back press dispatcher. */
public interface u_2 extends LifecycleOwner {
    /** The owner's dispatcher. */
    t_2 e();
}

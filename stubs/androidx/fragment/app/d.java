// Stand-in for the AndroidX special effects end-of-animation task's data (obfuscated name and members).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/** What the end of a view's animation needs: the container, the view and the animation info. */
public final class d {
    /** The container. */
    public final ViewGroup b;
    /** The animated view. */
    public final View c;
    /** The animation info. */
    public final e_2 d;

    public d(ViewGroup container, View view, e_2 animationInfo) {
        this.b = container;
        this.c = view;
        this.d = animationInfo;
    }
}

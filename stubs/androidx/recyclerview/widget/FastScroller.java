// Stand-in for AndroidX FastScroller (fields as the app's code reads them by name).
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

/** The fast scroll thumb of a list; its show and hide animation and state. */
public class FastScroller {
    /** 0 hidden, 1 showing, 2 shown, 3 hiding. */
    public int mAnimationState;
    /** Fades the thumb in and out. */
    public final ValueAnimator mShowHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
}

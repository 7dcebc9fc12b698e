// Stand-in for Material SwipeDismissBehavior (obfuscated members as the app's code uses them).
package com.google.android.material.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import coordinator.LayoutBehavior;
import drag.DragHelper;

/** Lets a view be swiped away; holds the swipe settings the drag callback reads. */
public class SwipeDismissBehavior extends LayoutBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** The drag helper while the view is touched; none without touch handling. */
    public DragHelper a_2;
    /** Set while asking the parent not to intercept touches. */
    public boolean c;
    /** Allowed swipe direction. */
    public int d_2 = SWIPE_DIRECTION_ANY;
    /** Fraction of the width after which fading starts. */
    public float e = 0f;
    /** Fraction of the width at which the view is fully faded. */
    public float f = 0.5f;

    public SwipeDismissBehavior() {
    }

    public SwipeDismissBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the view may be swiped away. */
    public boolean r(View view) {
        return true;
    }
}

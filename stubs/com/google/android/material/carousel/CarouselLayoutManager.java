// Stand-in for Material CarouselLayoutManager (obfuscated members as the app's code uses them).
package com.google.android.material.carousel;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.Q_2;

/** Lays a list's items out as a carousel; here they are stacked as the base manager does. */
public class CarouselLayoutManager extends Q_2 {
    /** Recomputes the item sizes after the list's bounds changed, by laying the list out again. */
    public void s0() {
        View child = u(0);
        ViewParent parent = child != null ? child.getParent() : null;
        if (parent instanceof View) {
            ((View) parent).requestLayout();
        }
    }
}

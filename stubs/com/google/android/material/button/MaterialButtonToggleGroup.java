// Stand-in for Material MaterialButtonToggleGroup (obfuscated members as the app's code uses them).
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of buttons of which one (or several) can be checked. */
public class MaterialButtonToggleGroup extends LinearLayout {
    public MaterialButtonToggleGroup(Context context) {
        super(context);
    }

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the child at the index is shown (not GONE). */
    public boolean c(int index) {
        return getChildAt(index).getVisibility() != GONE;
    }
}

// Stand-in for a Material time picker view (obfuscated as com.google.android.material.timepicker.e_2).
package com.google.android.material.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A time picker face; {@link #l()} refreshes it after its size changed. */
public class e_2 extends FrameLayout {
    public e_2(Context context) {
        super(context);
    }

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the face out again. */
    public void l() {
        requestLayout();
        invalidate();
    }
}

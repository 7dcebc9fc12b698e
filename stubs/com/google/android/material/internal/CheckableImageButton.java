// Stand-in for Material CheckableImageButton (obfuscated members as the app's code uses them).
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/** An image button that can be checked. */
public class CheckableImageButton extends ImageButton implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    /** Checked. */
    public boolean d;
    /** Checkable. */
    public boolean e = true;

    public CheckableImageButton(Context context) {
        super(context);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (e && d != checked) {
            d = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return d;
    }

    @Override
    public void toggle() {
        setChecked(!d);
    }

    public void setCheckable(boolean checkable) {
        e = checkable;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (d) {
            return mergeDrawableStates(super.onCreateDrawableState(extraSpace + CHECKED_STATE.length), CHECKED_STATE);
        }
        return super.onCreateDrawableState(extraSpace);
    }
}

// Stand-in for Material MaterialButton (obfuscated members as the app's code uses them).
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

/** A button that can be checked (as in a toggle group). */
public class MaterialButton extends Button implements Checkable {
    /** Checked. */
    public boolean q;

    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (q != checked) {
            q = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return q;
    }

    @Override
    public void toggle() {
        setChecked(!q);
    }
}

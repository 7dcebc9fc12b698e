// Stand-in for Material TextInputLayout (obfuscated members as the app's code uses them).
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.dropdown.EndIconController;

/**
 * A text field: the edit text in an input frame ({@link #d}) with the end part ({@link #c}) beside
 * it. An {@code endIconMode} attribute of "dropdown_menu" (3) makes the end icon open the
 * dropdown of an auto-complete field.
 */
public class TextInputLayout extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /** The end part (end icon and its behaviour). */
    public final EndIconController c;
    /** The frame holding the edit text. */
    public final FrameLayout d;
    private EditText editText;
    private Drawable errorIconDrawable;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        d = new FrameLayout(context);
        super.addView(d, -1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        c = new EndIconController(this);
        super.addView(c, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            int mode = attrs.getAttributeIntValue(APP_NS, "endIconMode", 0);
            if (mode != 0) {
                c.setEndIconMode(mode);
            }
        }
    }

    /** An edit text added to the layout goes into the input frame and becomes the field. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            d.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            editText = (EditText) child;
            c.editTextAttacher.attachEditText(this);
        } else {
            super.addView(child, index, params);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setErrorIconDrawable(Drawable drawable) {
        this.errorIconDrawable = drawable;
    }

    public Drawable getErrorIconDrawable() {
        return errorIconDrawable;
    }

    public void setEndIconVisible(boolean visible) {
        c.g.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Switches the end-icon mode (3 is the exposed dropdown). */
    public void setEndIconMode(int mode) {
        c.setEndIconMode(mode);
    }
}

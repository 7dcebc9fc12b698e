/*
 * A StateEditText whose hint can be drawn at its own size. The size comes from the first
 * securityStateAttrs attribute or from setHintTextSize, and the text from the XML hint or from
 * setHintWithSize. applyHint combines them, wrapping the hint in an AbsoluteSizeSpan when the size
 * is positive.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import passwords.AttrIds;

import miuix.androidbasewidget.widget.StateEditText;

import app.ui.dropdown.DispatchRunnable;

public class CustomStateEditText extends StateEditText {

    public CharSequence hintText;
    /**
     * A value of -1, or any value that is not positive, means no hint size, and applyHint then
     * sets the plain hint.
     */
    public float hintTextSize = -1.0F;

    public CustomStateEditText(Context context,AttributeSet attrs){
        super(context,attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.securityStateAttrs);
            // getDimension returns pixels, and the -1 default keeps the hint unsized.
            hintTextSize = ta.getDimension(0, -1.0F);
            ta.recycle();
        }
        post(new DispatchRunnable(6, this));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Captures the XML hint once inflation is done. Until then hintText is null and applyHint
        // does nothing.
        hintText = super.getHint();
        applyHint();
    }

    public final void applyHint() {
        CharSequence hint = hintText;
        if (hint != null && hintTextSize > 0) {
            SpannableString ss = new SpannableString(hintText);
            // The one-argument AbsoluteSizeSpan takes pixels and covers every character. Example:
            // a hintTextSize of 42.0 becomes AbsoluteSizeSpan(42) over the whole hint.
            ss.setSpan(new AbsoluteSizeSpan((int)hintTextSize), 0, hintText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setHint(ss);
        }else if(hint != null){
            super.setHint(hint);
        }
    }

    public void setHintTextSize(float hintTextSize) {
        // Takes sp and converts to pixels with the display metrics. For example, 14sp at a scaled
        // density of 3 becomes 42px.
        this.hintTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,hintTextSize,
                getResources().getDisplayMetrics());
        applyHint();
    }

    public void setHintWithSize(CharSequence info) {
        hintText = info;
        applyHint();
    }

    public static final int TEXT_SIZE_NO_SET = 0;
}

/*
 * A text preference whose bound view takes its start and end padding from the description margin
 * dimensions. Each constructor keeps the context so the binding override can read those resources.
 */
package com.miui.passwords.newautofill.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.passwords.R;

import i0.v_2;

import miuix.preference.TextPreference;

public class AutofillValuePreference extends TextPreference {
    public final Context context;

    public AutofillValuePreference(Context context) {
        super(context);
        this.context = context;
    }

    public AutofillValuePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public AutofillValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void s(v_2 holder) {
        // The superclass binding runs first, so the padding set below is applied last; top and
        // bottom padding are set to zero.
        super.s(holder);
        int paddingStart = this.context.getResources().getDimensionPixelSize(R.dimen.textDescription_margin_left);
        int paddingEnd = this.context.getResources().getDimensionPixelSize(R.dimen.textDescription_margin_right);
        holder.a.setPadding(paddingStart, 0, paddingEnd, 0);
    }
}

/*
 * A Preference that shows its public text and textColor in the centered layout's content TextView.
 * Both fields are read at bind time, so a change shows on the next bind.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import com.miui.passwords.R;

import i0.v_2;

public class CustomStyleTextPreference extends Preference {
    public String text;
    /**
     * An int color; left at 0 it is fully transparent when applied.
     */
    public int textColor;

    public CustomStyleTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        K = R.layout.preference_text_view_center_layout;
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        TextView textView = (TextView) holder.t(R.id.content);
        textView.setText(text);
        textView.setTextColor(textColor);
    }
}

/*
 * A Preference that sets K to the preference_with_layout_warning layout id in both constructors,
 * and whose G override forwards the summary to the parent before calling o().
 */
package com.miui.passwords.ui.activity.security;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import com.miui.passwords.R;

import i0.v_2;

public class CustomStylePreference extends Preference {

    public CustomStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        K = R.layout.preference_with_layout_warning;
    }

    public CustomStylePreference(Context context) {
        // The null attribute set lets instances built in code get the same layout id as inflated
        // ones.
        super(context, null);
        K = R.layout.preference_with_layout_warning;
    }

    @Override
    public final void G(CharSequence summary) {
        super.G(summary);
        o();
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        View summaryView = holder.t(android.R.id.summary);
        if (summaryView instanceof TextView) {
        }
    }
}

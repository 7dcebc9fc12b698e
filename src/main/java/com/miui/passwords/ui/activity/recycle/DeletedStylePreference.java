/*
 * A Preference subclass that forwards its constructor and its override of s to the superclass. The
 * override then runs an instanceof check on the summary view whose result it discards.
 */
package com.miui.passwords.ui.activity.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import i0.v_2;

public class DeletedStylePreference extends Preference {
    public DeletedStylePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void s(v_2 sectionedPasswordAdapter) {
        super.s(sectionedPasswordAdapter);
        boolean isTextView = sectionedPasswordAdapter.t(android.R.id.summary) instanceof TextView;
    }
}

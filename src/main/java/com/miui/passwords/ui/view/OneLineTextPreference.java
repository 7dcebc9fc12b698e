/*
 * A preference that adds nothing to the base class; its constructor only passes the context and
 * attributes through.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class OneLineTextPreference extends Preference {
    public OneLineTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

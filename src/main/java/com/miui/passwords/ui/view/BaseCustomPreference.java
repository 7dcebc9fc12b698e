/*
 * An abstract Preference base that adds only a type parameter, Info, and forwards its constructor
 * arguments to Preference.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public abstract class BaseCustomPreference<Info> extends Preference {

    public BaseCustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

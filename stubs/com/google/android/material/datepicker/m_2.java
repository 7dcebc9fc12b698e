// Stand-in for Material MaterialCalendar (obfuscated as com.google.android.material.datepicker.m_2).
package com.google.android.material.datepicker;

import android.view.View;

import androidx.fragment.app.s_2;

/** A date picker's calendar page; {@link #o0} is the year selector. */
public class m_2 extends s_2 {
    /** The year selector view. */
    public View o0;
}

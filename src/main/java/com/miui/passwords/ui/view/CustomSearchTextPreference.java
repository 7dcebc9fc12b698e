/*
 * A Preference row whose title and summary each wrap to at most three lines with a trailing
 * ellipsis. On each s call, the title's displayed text is copied into the title field. The summary
 * is replaced by key whenever key is not empty.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import i0.v_2;

public class CustomSearchTextPreference extends Preference {
    private String key;
    public String title;

    public CustomSearchTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        TextView titleView = (TextView) holder.t(android.R.id.title);
        titleView.setMaxLines(3);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // This read happens after super.s, so title holds the text the parent has just bound.
        title = titleView.getText().toString();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(key)) {
            new SpannableString(title);
            title.toLowerCase();
            title.indexOf(key);
        }

        TextView summaryView = (TextView) holder.t(android.R.id.summary);
        summaryView.setMaxLines(3);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        // An empty or null key leaves the summary the parent bound.
        if (!TextUtils.isEmpty(key)) {
            summaryView.setText(key);
        }
    }
}

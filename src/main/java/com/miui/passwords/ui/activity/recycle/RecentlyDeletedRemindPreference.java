/*
 * A preference category that inflates the recently_deleted_remind layout and, when bound, writes
 * strSummary into its summary text view. strSummary has to be set before binding to appear,
 * because nothing else pushes it to the view.
 */
package com.miui.passwords.ui.activity.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceCategory;

import com.miui.passwords.R;

import i0.v_2;

public class RecentlyDeletedRemindPreference extends PreferenceCategory {

    public AppCompatTextView textView;
    public String strSummary;

    public RecentlyDeletedRemindPreference(Context context) {
        this(context, null);
    }

    public RecentlyDeletedRemindPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Stores the layout id in the inherited field K.
        this.K = R.layout.recently_deleted_remind;
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);
        textView = (AppCompatTextView) holder.a.findViewById(R.id.recently_deleted_summary);
        // With a null or empty summary, the view keeps the text from the layout or from an earlier
        // bind.
        if (!TextUtils.isEmpty(this.strSummary)) {
            textView.setText(this.strSummary);
        }
    }

}

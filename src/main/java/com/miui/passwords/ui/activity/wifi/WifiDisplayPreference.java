/*
 * A card-styled BasePreference that shows one line of text in a display_edit_view TextView. The
 * constructor reads a text attribute from the card attributes into displayText and calls o() when
 * the value changes. Each s call shows or hides the TextView depending on whether displayText is
 * empty. For the x2 card layout it also sets alignment and max width. When the TextView's
 * visibility flipped, it asks the HyperCellLayout template to refresh.
 */
package com.miui.passwords.ui.activity.wifi;

import camera.DisplayHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.passwords.R;

import i0.v_2;

import miuix.flexible.template.a;
import miuix.flexible.view.HyperCellLayout;
import miuix.preference.BasePreference;
import miuix.preference.flexible.AbstractBaseTemplate;

import app.preference.card.CardAttrIds;

public class WifiDisplayPreference extends BasePreference {
    public String displayText;
    public WifiDisplayPreference(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.preferenceCardStyle, miuix.preference.R.style.PreferenceCardStyle_Normal);
        // This uses the same default attribute and style as the super call, so a value that only
        // the card style sets still reaches index 0.
        TypedArray a = context.obtainStyledAttributes(attrs, CardAttrIds.attrs,
                R.attr.preferenceCardStyle, miuix.preference.R.style.PreferenceCardStyle_Normal);
        CharSequence text = a.getText(0);
        a.getString(1);
        a.recycle();
        // An empty or missing attribute leaves displayText null, and binding then hides the
        // TextView.
        if (!TextUtils.isEmpty(text)) {
            String newText = text.toString();
            // displayText is still null at this point, so any non-empty text counts as a change
            // and triggers o().
            if (!TextUtils.equals(newText, displayText)) {
                displayText = newText;
                o();
            }
        }
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);

        View itemView = holder.a;
        TextView textView = (TextView) itemView.findViewById(R.id.display_edit_view);
        if (textView != null) {
            // The original visibility is kept so the method can detect a visibility change, which
            // is the only case that needs a template refresh.
            final int originVisibility = textView.getVisibility();
            String text = displayText;
            if (!TextUtils.isEmpty(text)) {
                Context context = a_2;
                int orientation = DisplayHelper.getOrientation(context);
                // When DisplayHelper.getOrientation returns 2, the isLandScape branch applies: no
                // width cap and start alignment. Otherwise the width is capped by
                // preference_summary_max_width_others and the text is end-aligned.
                boolean isLandScape = orientation == 2;
                // Both layout ids must match. With any other pair, the TextView keeps whatever
                // alignment and max width it already had.
                boolean isCardX2 = K == R.layout.preference_wifi_display_layout_item && L == R.layout.preference_wifi_display_layout_x2;
                int maxWidth = isLandScape ? Integer.MAX_VALUE : context.getResources().getDimensionPixelOffset(R.dimen.preference_summary_max_width_others);
                int textAlignment = isLandScape ? View.TEXT_ALIGNMENT_VIEW_START : View.TEXT_ALIGNMENT_VIEW_END;
                if (isCardX2) {
                    textView.setTextAlignment(textAlignment);
                    textView.setMaxWidth(maxWidth);
                }
                textView.setText(text);
                textView.setVisibility(TextView.VISIBLE);
            } else {
                textView.setVisibility(TextView.GONE);
            }

            // Example: displayText goes from empty to "Home" between binds, so visibility changes
            // from GONE to VISIBLE and the template relayouts the cell to make room for the text.
            // When visibility is unchanged, this step is skipped.
            if (originVisibility != textView.getVisibility()) {
                if (itemView instanceof HyperCellLayout) {
                    a template = ((HyperCellLayout) itemView).getTemplate();
                    if (template instanceof AbstractBaseTemplate) {
                        ((AbstractBaseTemplate) template).refreshLayout((ViewGroup) itemView);
                    }
                }
            }
        }
    }
}

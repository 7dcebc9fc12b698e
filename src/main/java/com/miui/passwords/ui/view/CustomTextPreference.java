/*
 * A card-styled Preference with single and x2 title-summary layouts. Its flags are fixed in the
 * constructor: clickable, icon enabled, and icon type 3. Each s call sets the HyperCellLayout's
 * clickability and hides the display_edit_view summary. It then picks an icon image by mapping the
 * icon type through FetchModeMapper.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.miui.passwords.R;

import i0.v_2;

import miuix.flexible.view.HyperCellLayout;

import app.preference.card.CardPreference;

import mode.FetchModeMapper;

public class CustomTextPreference<Info> extends BaseCustomPreference<Info> implements CardPreference {

    public final int iconType;
    public final boolean clickable;
    public final boolean iconEnabled;

    public CustomTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconType = 3;
        clickable = true;
        iconEnabled = true;
        K = R.layout.preference_text_title_summary_layout;
        L = R.layout.preference_text_title_summary_x2_layout;
    }

    @Override
    public final boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public final boolean isCardStyle() {
        return true;
    }

    @Override
    public final void s(v_2 holder) {
        super.s(holder);

        final View itemView = holder.a;
        ((HyperCellLayout) itemView).setClickable(clickable);
        TextView summary = (TextView) holder.t(R.id.display_edit_view);
        CharSequence content = null;
        if (!TextUtils.isEmpty(content)) {
            summary.setText(content);
            summary.setVisibility(View.VISIBLE);
        } else {
            summary.setVisibility(View.GONE);
        }

        AppCompatImageView iconImg = (AppCompatImageView) holder.t(R.id.icon_img);
        // Layouts without an icon_img view skip icon setup.
        if (iconImg != null) {
            iconImg.setVisibility(View.GONE);
            iconImg.setEnabled(iconEnabled);
            // Each case sets the image differently. Case 0 uses the right-arrow icon. Case 1 uses
            // the copy icon, or its disabled form when iconEnabled is false. Case 2 keeps the icon
            // gone. Any other value leaves the image unchanged.
            switch (FetchModeMapper.mapMode(iconType)) {
                case 0:
                    iconImg.setImageResource(R.drawable.passwords_icon_right);
                    break;
                case 1:
                    iconImg.setImageResource(
                            iconEnabled ? R.drawable.passwords_icon_copy : R.drawable.passwords_icon_copy_disabled
                    );
                    break;
                case 2:
                    iconImg.setVisibility(View.GONE);
                    break;
            }
        }
    }
}

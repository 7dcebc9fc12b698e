/*
 * A FrameLayout that shows one line of colored text. The constructor reads the text and color from
 * passkeyWarningAttrs, inflates its layout and applies both to delete_text_value. The setters
 * later change the view directly.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.miui.passwords.R;

import passwords.AttrIds;

public class DetailItemDeleteView extends FrameLayout {
    public final TextView valueView;

    /**
     * text and textColor hold only the XML values. The setters change the view but not these
     * fields.
     */
    public String text;
    public int textColor;

    public DetailItemDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without an attribute set, text stays null and textColor stays 0. The view then shows
        // empty text in a fully transparent color.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.passkeyWarningAttrs);
            text = ta.getString(0);
            // Falls back to preference_detail_text_value_color when the color attribute is absent.
            textColor = ta.getColor(1,context.getResources().getColor(R.color.preference_detail_text_value_color));
            ta.recycle();
        }

        View view = inflate(context, R.layout.preference_item_delete_view_layout, this);
        valueView = view.findViewById(R.id.delete_text_value);
        valueView.setText(text);
        valueView.setTextColor(textColor);

    }

    public void setTextColor(@ColorInt int color) {
        valueView.setTextColor(color);
    }

    public void setTextValue(String text) {
        valueView.setText(text);
    }
}

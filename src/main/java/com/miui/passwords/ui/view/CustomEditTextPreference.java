/*
 * A card-styled Preference with an edit text row. The constructor sets the edit text layout id,
 * and the CardPreference methods report both card style and animation as enabled. Each s call
 * hides the edit icon and the clear button, and on the first bind only it makes the edit text
 * single-line.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.R;

import i0.v_2;

import miuix.androidbasewidget.widget.StateEditText;

import app.preference.card.CardPreference;

public class CustomEditTextPreference extends BaseCustomPreference<String> implements CardPreference {
    public final boolean mSingleLineTitle;
    /**
     * Cleared after the first bind so setSingleLine runs only once. Later binds leave the line
     * mode of whichever view they receive untouched.
     */
    public boolean mNeedSetSingleLineTitle;

    public CustomEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper());
        mSingleLineTitle = true;
        mNeedSetSingleLineTitle = true;
        K = R.layout.preference_commen_edit_text_layout;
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
        final ImageView icon = (ImageView) holder.t(R.id.edit_icon);
        icon.setVisibility(View.GONE);
        // The edit_text view must be a StateEditText, or this cast throws ClassCastException.
        TextView editText = (StateEditText) holder.t(R.id.edit_text);
        if (mNeedSetSingleLineTitle) {
            mNeedSetSingleLineTitle = false;
            editText.setSingleLine(mSingleLineTitle);
        }
        Button button = (Button) holder.t(R.id.clear_btn);
        button.setVisibility(View.GONE);
    }


}

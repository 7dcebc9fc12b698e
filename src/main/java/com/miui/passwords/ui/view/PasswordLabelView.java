/*
 * A label row with an icon, a title that can be renamed in place, and a summary. originalValue
 * holds the title. refreshEditState shows either the title or the edit box according to editMode
 * and refills both from originalValue, while setTitle updates only the stored value and the title
 * text. During editing, getEditedValue returns the box text, so a caller has to read it before
 * setEditMode(false) resets the box.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.passwords.R;

import passwords.AttrIds;

public class PasswordLabelView extends FrameLayout {
    public boolean editMode;
    public final EditText editText;
    public String hint;
    public final ImageView iconView;
    /**
     * Set from the title attribute or from setTitle; null if neither supplied one.
     */
    public String originalValue;
    public final View rootView;
    public String summary;
    public final TextView summaryView;
    public String title;
    public final TextView titleView;

    public PasswordLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.editMode = false;
        if (attrs != null) {
            // Indexes 3, 2 and 0 give the title, summary and hint.
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.changeLabelAttrs);
            this.title = a.getString(3);
            this.summary = a.getString(2);
            this.hint = a.getString(0);
            a.recycle();
        }
        this.rootView = View.inflate(context, R.layout.password_label_view, this);
        this.iconView = (ImageView) rootView.findViewById(android.R.id.icon);
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.summaryView = (TextView) rootView.findViewById(android.R.id.summary);
        this.editText = (EditText) rootView.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(this.title)) {
            // Only the title seeds originalValue; the summary is display-only and is never edited.
            this.originalValue = this.title;
            this.titleView.setText(this.title);
        }
        if (!TextUtils.isEmpty(this.summary)) {
            this.summaryView.setText(this.summary);
        }
        if (!TextUtils.isEmpty(this.hint)) {
            this.editText.setHint(this.hint);
        }
        // Runs with editMode false and originalValue holding the layout title, if any.
        refreshEditState();
    }

    public final void refreshEditState() {
        if (this.titleView == null || this.editText == null) {
            return;
        }
        if (this.editMode) {
            this.titleView.setVisibility(4);
            this.editText.setVisibility(0);
            this.editText.setText(this.originalValue);
            this.editText.setSelection(this.editText.getText().length());
            // Focus is requested after the text and cursor are set, so typing continues from the
            // end of the existing title.
            this.editText.requestFocus();
            return;
        }
        this.titleView.setVisibility(0);
        // Invisible rather than gone, so switching modes does not change the layout's space.
        this.editText.setVisibility(4);
        // Resets the box to the stored title, dropping unsaved typing.
        this.editText.setText(this.originalValue);
        this.titleView.setText(this.originalValue);
    }

    public View getEditText() {
        return this.editText;
    }

    public void setTitle(CharSequence title) {
        // Requires a non-null title; in edit mode the box is not refreshed until the next
        // refreshEditState.
        this.originalValue = title.toString();
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setIcon(Drawable icon) {
        this.iconView.setImageDrawable(icon);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        refreshEditState();
    }

    public String getEditedValue() {
        // Outside edit mode this returns originalValue, which may be null.
        return this.editMode ? this.editText.getText().toString() : this.originalValue;
    }

    public String getOriginalValue() {
        return this.originalValue;
    }

    public void setHintTextColor(int color) {
        this.editText.setHintTextColor(color);
    }

    public void setSummary(CharSequence summary) {
        // The summary is kept apart from originalValue and is not affected by edit mode.
        this.summaryView.setText(summary);
    }
}

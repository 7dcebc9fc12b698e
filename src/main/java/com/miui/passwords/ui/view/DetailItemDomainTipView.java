/*
 * Shows one value either as a read-only summary line or as an editable text box. Layout attributes
 * supply the summary hint, the edit hint and the starting box text. setSummary records the value
 * in originalValue. setEditMode records the mode, swaps which child is visible and copies
 * originalValue into it, and getEditedValue reads back from whichever side is live. originalValue
 * stays null until setSummary runs, and setEditMode treats that the same as empty.
 */
package com.miui.passwords.ui.view;

import compat.ColorResolver;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.passwords.R;

import passwords.AttrIds;

public class DetailItemDomainTipView extends FrameLayout {
    /**
     * Chooses the source that getEditedValue reads from; it starts false, so the summary side is
     * the default.
     */
    public boolean editMode;
    public final EditText editText;
    public String editHint;
    /**
     * The committed value, written only by setSummary; null and empty input are both stored as the
     * empty string.
     */
    public String originalValue;
    /**
     * Text from the layout placed in the edit box at construction; it never feeds originalValue,
     * so it is replaced the first time edit mode is entered.
     */
    public String initialValue;
    public final View rootView;
    public String summaryHint;
    public final TextView summaryView;
    public final int hintColor;
    public final int valueColor;

    public DetailItemDomainTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.editMode = false;
        if (attrs != null) {
            // Indexes 0, 1 and 2 of the shared attribute set give the edit hint, the initial box
            // text and the summary hint.
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.changeLabelAttrs);
            this.summaryHint = a.getString(2);
            this.editHint = a.getString(0);
            this.initialValue = a.getString(1);
            a.recycle();
        }
        // Both colors are resolved once here, so setEditMode can switch between them without
        // further lookups.
        this.hintColor = ColorResolver.resolve(context, android.R.color.darker_gray);
        this.valueColor = ColorResolver.resolve(context, R.color.item_detail_value_text_color);
        this.rootView = View.inflate(context, R.layout.detail_item_domain_tip_view, this);
        this.summaryView = (TextView) rootView.findViewById(android.R.id.summary);
        this.editText = (EditText) rootView.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(this.summaryHint)) {
            this.summaryView.setHint(this.summaryHint);
        }
        if (!TextUtils.isEmpty(this.editHint)) {
            this.editText.setHint(this.editHint);
        }
        if (!TextUtils.isEmpty(this.initialValue)) {
            this.editText.setText(this.initialValue);
        }
    }

    public String getEditedValue() {
        // While editing, this returns the live box text, so unsaved typing is included; otherwise
        // it returns the stored value, which is null if setSummary never ran.
        return this.editMode ? this.editText.getText().toString() : this.originalValue;
    }

    public String getOriginalValue() {
        return this.originalValue;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // editMode is recorded before this guard, so getEditedValue follows the new mode even when
        // the layout lacks a child view.
        if (this.summaryView == null || this.editText == null) {
            return;
        }
        if (editMode) {
            this.summaryView.setVisibility(8);
            this.editText.setVisibility(0);
            // Entering edit mode reloads the box from originalValue, dropping any earlier unsaved
            // typing; the next line puts the cursor after the last character.
            this.editText.setText(this.originalValue);
            this.editText.setSelection(this.editText.getText().length());
            return;
        }
        this.editText.setVisibility(8);
        this.summaryView.setVisibility(0);
        // Without a value, show the edit hint in the hint color
        if (TextUtils.isEmpty(this.originalValue)) {
            this.summaryView.setText(this.editHint);
            this.summaryView.setTextColor(this.hintColor);
            return;
        }
        // A real value is drawn in the value color, undoing the hint color an earlier empty state
        // may have left.
        this.summaryView.setText(this.originalValue);
        this.summaryView.setTextColor(this.valueColor);
    }

    public void setSummary(CharSequence summary) {
        if (TextUtils.isEmpty(summary)) {
            this.originalValue = "";
        } else {
            this.originalValue = summary.toString();
        }
        if (this.summaryView != null) {
            // The summary line gets the raw argument, while originalValue gets the normalised
            // copy; the text color is left as it is until the next setEditMode call.
            this.summaryView.setText(summary);
        }
    }
}

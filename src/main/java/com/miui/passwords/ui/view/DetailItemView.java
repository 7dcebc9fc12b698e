/*
 * A labelled detail row that shows one value either as a summary line or in an edit box. The
 * constructor reads the title, summary and hint from layout attributes, then calls
 * refreshViewState. That method copies originalValue into both children and uses editMode to pick
 * which one is visible. setSummary and setOriginalTextValue both normalise the stored value, but
 * only setSummary also writes it to the screen. setEditMode reapplies the whole state.
 */
package com.miui.passwords.ui.view;

import app.dispatch.DrawableLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.passwords.R;

import passwords.AttrIds;

public class DetailItemView extends FrameLayout {
    public final LinearLayout container;
    public final EditText editText;
    public boolean editMode;
    public String hint;
    /**
     * The committed value: null when no summary attribute was given and no setter has run, and the
     * empty string after a setter receives null or empty text.
     */
    public String originalValue;
    public final View rootView;
    public String summary;
    public final TextView summaryView;
    public String title;
    public final TextView titleView;

    public DetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.editMode = false;
        if (attrs != null) {
            // Indexes 3, 2 and 0 give the title, summary and hint.
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.changeLabelAttrs);
            this.title = a.getString(3);
            this.summary = a.getString(2);
            this.hint = a.getString(0);
            a.getString(1);
            a.recycle();
        }
        this.rootView = View.inflate(context, R.layout.detail_item_view, this);
        this.container = (LinearLayout) rootView.findViewById(R.id.container);
        this.titleView = (TextView) rootView.findViewById(android.R.id.title);
        this.summaryView = (TextView) rootView.findViewById(android.R.id.summary);
        this.editText = (EditText) rootView.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        if (!TextUtils.isEmpty(this.summary)) {
            // Going through setSummary stores the declared summary in originalValue as well as
            // showing it.
            setSummary(this.summary);
        }
        if (!TextUtils.isEmpty(this.hint)) {
            this.editText.setHint(this.hint);
        }
        // Runs in display mode, so the summary text set just above is replaced by originalValue,
        // which holds the declared summary if one was given.
        refreshViewState();
    }

    public final void refreshViewState() {
        // Returns early when the layout lacks the title view or the edit box.
        if (this.titleView == null || this.editText == null) {
            return;
        }
        if (this.editMode) {
            // Invisible rather than gone, so the summary keeps its layout space while the box is
            // shown.
            this.summaryView.setVisibility(4);
            this.editText.setVisibility(0);
            // Edit mode reloads the box from originalValue, dropping earlier unsaved typing, and
            // the next line moves the cursor to the end.
            this.editText.setText(this.originalValue);
            this.editText.setSelection(this.editText.getText().length());
            return;
        }
        this.summaryView.setVisibility(0);
        this.editText.setVisibility(8);
        // Leaving edit mode also resets the box to originalValue. Typed text is therefore lost
        // unless the caller first read it with getEditedValue and stored it through a setter.
        this.editText.setText(this.originalValue);
        this.summaryView.setText(this.originalValue);
    }

    public View getEditText() {
        return this.editText;
    }

    public void setTitle(CharSequence title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Each call reapplies the full state, even when the mode has not changed.
        refreshViewState();
    }

    public String getEditedValue() {
        // While editing, this returns the live box text; otherwise it returns originalValue, which
        // can be null before any value is set.
        return this.editMode ? this.editText.getText().toString() : this.originalValue;
    }

    public String getOriginalValue() {
        return this.originalValue;
    }

    public void setOriginalTextValue(CharSequence text) {
        // This only updates the stored value; the summary line and the box pick it up on the next
        // refreshViewState, for example through setEditMode.
        if (TextUtils.isEmpty(text)) {
            this.originalValue = "";
        } else {
            this.originalValue = text.toString();
        }
    }

    public void setHintTextValue(CharSequence text) {
        this.editText.setHint(text);
    }

    public void setHintTextColor(int color) {
        this.editText.setHintTextColor(color);
    }

    public void setBackground(int bgRes) {
        this.container.setBackground(DrawableLoader.load(getResources(), bgRes, null));
    }

    public void setSummary(CharSequence summary) {
        if (TextUtils.isEmpty(summary)) {
            this.originalValue = "";
        } else {
            this.originalValue = summary.toString();
        }
        // Shows the raw argument at once; in edit mode the box is not updated until the next
        // refreshViewState.
        this.summaryView.setText(summary);
    }
}

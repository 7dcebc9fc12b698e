/*
 * A preference whose title can be edited in place. Binding through s looks up the label and the
 * edit box, attaches click, editor-action and focus listeners, and calls updateViews to show the
 * label. finishEditing copies the box text into labelText and into the preference title through H,
 * then returns to the label. labelText is the single value both views are refilled from.
 */
package com.miui.passwords.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.Preference;

import i0.v_2;

import com.miui.passwords.R;

import app.ui.dropdown.FocusChangeListener;

import app.ui3.PasswordLabelEditorListener;
import app.ui3.PasswordLabelClickListener;

public class PasswordLabelPreference extends Preference {
    public EditText editView;
    public String labelText;
    public TextView labelView;

    public PasswordLabelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        K = R.layout.password_label_preference;
    }

    @Override // Preference
    public final void H(CharSequence title) {
        super.H(title);
        // Precondition: the title must be a non-null String, since it is cast and then converted
        // before use.
        String text = (String) title;
        this.labelText = text.toString();
        // labelView is null until the first bind, so a title set before that is only stored and is
        // shown later by updateViews.
        if (this.labelView != null) {
            this.labelView.setText(text);
        }
    }

    @Override // androidx.preference.Preference
    public final void s(v_2 holder) {
        super.s(holder);
        this.labelView = (TextView) holder.t(R.id.title);
        this.labelView.setOnClickListener(new PasswordLabelClickListener(this));
        TextView summaryView = (TextView) holder.t(android.R.id.summary);
        this.editView = (EditText) holder.t(R.id.edit_text);
        this.editView.setOnEditorActionListener(new PasswordLabelEditorListener(this));
        this.editView.setOnFocusChangeListener(new FocusChangeListener(2, this));
        updateViews();
    }

    // Commits the edited text as the new title and leaves edit mode
    public final void finishEditing() {
        this.labelText = this.editView.getText().toString();
        // Goes through H so that the preference title and labelText agree; the lines after it
        // switch back to the label.
        H(this.labelText);
        this.labelView.setVisibility(0);
        // Invisible rather than gone, so the hidden box keeps its layout space.
        this.editView.setVisibility(4);
        this.editView.setText(this.labelText);
        this.labelView.setText(this.labelText);
    }

    public final void updateViews() {
        // Does nothing until a bind has found both views.
        if (this.labelView == null || this.editView == null) {
            return;
        }
        this.labelView.setVisibility(0);
        this.editView.setVisibility(4);
        this.editView.setText(this.labelText);
        this.labelView.setText(this.labelText);
    }
}

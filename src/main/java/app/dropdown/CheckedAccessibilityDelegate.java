/*
 * Describes one drop-down row to accessibility services as a checkable radio button, for a given
 * row position of a DropDownAdapter. When the framework fills in the node info, the row's radio
 * button sets the checked state and the two text views are joined into a content description. The
 * wrapped CheckableArrayAdapter can replace that description with the item's own text when its
 * itemAsDescription flag is set.
 */
package app.dropdown;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.adapter.CheckableArrayAdapter;

import miuix.androidbasewidget.widget.CheckedTextView;

public final class CheckedAccessibilityDelegate extends View.AccessibilityDelegate {
    public final DropDownAdapter owner;
    public final int position;

    public CheckedAccessibilityDelegate(DropDownAdapter owner, int i2) {
        this.owner = owner;
        this.position = i2;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view0, AccessibilityNodeInfo accessibilityNodeInfo0) {
        super.onInitializeAccessibilityNodeInfo(view0, accessibilityNodeInfo0);
        // The row's two text views and radio button are found by id, and each is null-checked
        // before use, so rows lacking any of them still work.
        TextView textView0 = (CheckedTextView) view0.findViewById(0x1020016);
        TextView textView1 = (CheckedTextView) view0.findViewById(0x1020010);
        RadioButton radioButton0 = (AppCompatRadioButton) view0.findViewById(0x1020001);
        accessibilityNodeInfo0.setClassName(RadioButton.class.getName());
        accessibilityNodeInfo0.setClickable(true);
        accessibilityNodeInfo0.setCheckable(true);
        if(radioButton0 == null || !radioButton0.isChecked()) {
            accessibilityNodeInfo0.setChecked(false);
        }
        else {
            // A checked row reads as checked and loses its click action, so the current choice
            // cannot be picked again.
            accessibilityNodeInfo0.setClickable(false);
            accessibilityNodeInfo0.setChecked(true);
            accessibilityNodeInfo0.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }

        String s = textView0 == null ? null : textView0.getText().toString();
        String s1 = textView1 == null ? null : textView1.getText().toString();
        // The description is set only when at least one text is non-empty, so a row with neither
        // text keeps the default description.
        if(!TextUtils.isEmpty(s) || !TextUtils.isEmpty(s1)) {
            accessibilityNodeInfo0.setContentDescription(s + " " + s1);
        }

        // This runs after the text-based description, so for a flagged adapter the item text at
        // this row's position replaces it.
        ArrayAdapter wrapped = this.owner.wrapped;
        if(wrapped instanceof CheckableArrayAdapter && ((CheckableArrayAdapter)wrapped).itemAsDescription) {
            accessibilityNodeInfo0.setContentDescription(wrapped.getItem(this.position).toString());
        }
    }
}

/*
 * Reports a list row to accessibility services as a checkable item whose checked state mirrors the
 * CheckedTextView with id text1. A checked row loses its click action, so the current choice is
 * not offered for selection again.
 */
package app.popup;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;
import android.widget.CheckedTextView;

/**
 * Custom accessibility delegate for CheckedTextView.
 * Preserves checkable semantics while managing click actions.
 */
public final class CheckedTextAccessibilityDelegate extends View.AccessibilityDelegate {

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // If the row has no text1 view, it is still marked checkable, but its checked and
        // clickable states are left at the defaults.
        CheckedTextView ctView = (miuix.androidbasewidget.widget.CheckedTextView) host.findViewById(android.R.id.text1);
        info.setClassName(Checkable.class.getName());
        info.setCheckable(true);

        if (ctView != null) {
            boolean isChecked = ctView.isChecked();
            info.setChecked(isChecked);

            if (isChecked) {
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                info.setClickable(true);
            }
        }
    }
}

// Stand-in for Material EndIconDelegate (invented name app.ui.dropdown.EndIconBehavior).
package app.ui.dropdown;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import accessibility.NodeInfoWrapper;

/** What an end-icon mode does: its icon, hint, listeners and reaction to the edit text. */
public abstract class EndIconBehavior {
    public final EndIconController endLayout;
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconBehavior(EndIconController endLayout) {
        this.endLayout = endLayout;
        this.textInputLayout = endLayout.textInputLayout;
        this.context = endLayout.getContext();
        this.endIconView = endLayout.g;
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public int getIconDrawableResId() {
        return 0;
    }

    public int getHintResId() {
        return 0;
    }

    public boolean isEndIconModeSupported(int endIconMode) {
        return true;
    }

    public void onEndIconClick() {
    }

    public View.OnClickListener getOnClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return null;
    }

    public View.AccessibilityDelegate getAccessibilityDelegate() {
        return null;
    }

    public boolean isDropdownEnabled() {
        return false;
    }

    public boolean isDropdownShowing() {
        return false;
    }

    /** Called with the layout's edit text (null when it has none). */
    public void setEditText(EditText editText) {
    }

    public void onInitializeAccessibilityNodeInfo(NodeInfoWrapper info) {
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    /** Called before the edit text's content changes. */
    public void beforeEditTextChanged() {
    }
}

// Stand-in for focus listeners R8 merged into one class (invented name app.ui.dropdown.FocusChangeListener).
package app.ui.dropdown;

import android.view.View;

import com.miui.passwords.ui.view.PasswordLabelPreference;

/** One focus listener for several owners; kind 2 ends label editing when the field loses focus. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 2 && !hasFocus) {
            ((PasswordLabelPreference) target).finishEditing();
        }
    }
}

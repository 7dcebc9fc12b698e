package app.autofill3;

import android.view.View;

import app.widget.TintedErrorEditText;

/**
 * Keeps focusedView pointing at the AddPasswordDialog field that last gained focus. Modes 0 to 4
 * are used for label, account, password, URL and note, and all behave the same.
 */
public final class AddFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final AddPasswordDialog owner;
    public AddFocusListener(AddPasswordDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        AddPasswordDialog dialog = this.owner;
        dialog.getClass();

        switch (mode) {
            case 0:
                // The view must be a TintedErrorEditText, or the cast throws ClassCastException.
                TintedErrorEditText editText = (TintedErrorEditText)view;
                // Losing focus leaves focusedView unchanged, so it keeps the last field that had
                // focus.
                if (hasFocus) {
                    dialog.focusedView = editText;
                }
                break;
        
            case 1:
                TintedErrorEditText editText2 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.focusedView = editText2;
                }
                break;
        
            case 2:
                TintedErrorEditText editText3 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.focusedView = editText3;
                }
                break;
        
            case 3:
                TintedErrorEditText editText4 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.focusedView = editText4;
                }
                break;
        
            default:
                TintedErrorEditText editText5 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.focusedView = editText5;
                }
                break;
        }
    }
}

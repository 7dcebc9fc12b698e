package app.autofill3;

import android.view.View;

import app.widget.TintedErrorEditText;

/**
 * Keeps dataHolder pointing at the AutofillAddPasswordDialog field that last gained focus. Every
 * mode does the same.
 */
public final class EditFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final AutofillAddPasswordDialog owner;

    public EditFocusListener(AutofillAddPasswordDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        AutofillAddPasswordDialog dialog = this.owner;
        dialog.getClass();

        switch (mode) {
            case 0:
                // The view must be a TintedErrorEditText, or the cast throws ClassCastException.
                TintedErrorEditText editText = (TintedErrorEditText)view;
                // Losing focus leaves dataHolder pointing at the previous field.
                if (hasFocus) {
                    dialog.dataHolder = editText;
                }
                return;
        
            case 1:
                TintedErrorEditText editText2 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.dataHolder = editText2;
                }
                return;
        
            case 2:
                TintedErrorEditText editText3 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.dataHolder = editText3;
                }
                return;
        
            case 3:
                TintedErrorEditText editText4 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.dataHolder = editText4;
                }
                return;
        
            default:
                TintedErrorEditText editText5 = (TintedErrorEditText)view;
                if (hasFocus) {
                    dialog.dataHolder = editText5;
                }
                return;
        }
    }
}

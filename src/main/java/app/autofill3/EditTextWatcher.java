package app.autofill3;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies field text into AutofillAddPasswordDialog. Modes: 0 label, 1 account, 2 password, 3
 * domain, any other value the remark. Every change also calls updateDraggable.
 */
public final class EditTextWatcher implements TextWatcher {
    public final int mode;
    public final AutofillAddPasswordDialog owner;

    public EditTextWatcher(AutofillAddPasswordDialog autofillAddPasswordDialog, int mode) {
        this.mode = mode;
        this.owner = autofillAddPasswordDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                String str0 = editable.toString();
                AutofillAddPasswordDialog dialog0 = this.owner;
                dialog0.label = str0;
                // Label and remark changes refresh the preview, and account and password changes
                // refresh the confirm button. Domain changes only update draggability.
                dialog0.refreshPreview();
                dialog0.updateDraggable();
                return;
        
            case 1:
                String str1 = editable.toString();
                AutofillAddPasswordDialog dialog1 = this.owner;
                dialog1.account = str1;
                dialog1.refreshConfirmButton();
                dialog1.updateDraggable();
                return;
        
            case 2:
                String str2 = editable.toString();
                AutofillAddPasswordDialog dialog2 = this.owner;
                dialog2.password = str2;
                dialog2.refreshConfirmButton();
                dialog2.updateDraggable();
                return;
        
            case 3:
                String str3 = editable.toString();
                AutofillAddPasswordDialog dialog3 = this.owner;
                dialog3.domain = str3;
                dialog3.updateDraggable();
                return;
        
            default:
                String str4 = editable.toString();
                AutofillAddPasswordDialog dialog4 = this.owner;
                dialog4.remark = str4;
                dialog4.refreshPreview();
                dialog4.updateDraggable();
                return;
        }
    }

    /**
     * No-op for every mode; all work happens in afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
        }
    }
}

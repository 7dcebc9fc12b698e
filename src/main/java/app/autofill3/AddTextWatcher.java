package app.autofill3;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies each field's text into the matching AddPasswordDialog string. Modes: 0 label, 1 account,
 * 2 password, 3 domain, any other value the note. Every change re-evaluates the save state.
 */
public final class AddTextWatcher implements TextWatcher {
    public final int mode;
    public final AddPasswordDialog owner;

    public AddTextWatcher(AddPasswordDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                String text1 = editable.toString();
                AddPasswordDialog dialog1 = this.owner;
                dialog1.label = text1;
                // refreshAppInfo also updates the icon alpha, so label edits need no separate
                // updateIconAlpha call.
                dialog1.refreshAppInfo();
                dialog1.updateSaveState();
                return;
        
            case 1:
                String text2 = editable.toString();
                AddPasswordDialog dialog2 = this.owner;
                dialog2.account = text2;
                dialog2.updateIconAlpha();
                dialog2.updateSaveState();
                return;
        
            case 2:
                String text3 = editable.toString();
                AddPasswordDialog dialog3 = this.owner;
                dialog3.password = text3;
                dialog3.updateIconAlpha();
                dialog3.updateSaveState();
                return;
        
            case 3:
                String text4 = editable.toString();
                AddPasswordDialog dialog4 = this.owner;
                // Calling refreshAppInfo here would recurse, because it sets urlInput's text and
                // that change lands back in this case.
                dialog4.domain = text4;
                dialog4.updateSaveState();
                return;
        
            default:
                String text5 = editable.toString();
                AddPasswordDialog dialog5 = this.owner;
                dialog5.note = text5;
                dialog5.refreshAppInfo();
                dialog5.updateSaveState();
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

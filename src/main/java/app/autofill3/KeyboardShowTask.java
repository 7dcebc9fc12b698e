package app.autofill3;

import android.view.inputmethod.InputMethodManager;

import com.miui.passwords.PasswordsApp;

import app.compat.ColorResolver;

/**
 * Shows the soft keyboard when run. Mode 0 targets whichever field last had focus, and any other
 * mode targets the label field.
 */
public final class KeyboardShowTask implements Runnable {
    public final int mode;
    public final AddPasswordDialog owner;

    public KeyboardShowTask(AddPasswordDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AddPasswordDialog dialog = this.owner;
        // Throws NullPointerException here if no owner was given.
        dialog.getClass();
        switch (mode) {
            case 0:
                InputMethodManager imm = ColorResolver.getService(PasswordsApp.instance, InputMethodManager.class);
                imm.showSoftInput(dialog.focusedView, 0);
                return;
        
            default:
                InputMethodManager imm2 = ColorResolver.getService(PasswordsApp.instance, InputMethodManager.class);
                imm2.showSoftInput(dialog.labelInput, 0);
                return;
        }
    }
}

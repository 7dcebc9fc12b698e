package app.password.detail;

import android.content.DialogInterface;

import app.credential.task.PasswordController;

/**
 * The cancel button of the "leave without saving" dialog: the dialog closes and edit mode stays
 * open with the edits kept; the controller holding the action mode is left untouched.
 */
public final class DiscardChangesListener implements DialogInterface.OnClickListener {
    public final PasswordDetailFragment fragment;
    public final PasswordController passwordController;

    public DiscardChangesListener(PasswordDetailFragment fragment, PasswordController passwordController) {
        this.fragment = fragment;
        this.passwordController = passwordController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

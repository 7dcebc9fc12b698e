// Stand-in for a merged dialog-button listener (invented name DialogActionListener; members as the app's code calls them).
package dialog;

import android.content.DialogInterface;
import android.view.ActionMode;

import app.credential.task.PasswordController;
import app.password.detail.PasswordDetailFragment;

/**
 * A dialog button of the password detail screen. Action 1 ("give up" on the unsaved-changes
 * dialog) leaves edit mode without saving: the dialog closes, the fields go back to reading and
 * the edit action mode ends.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final PasswordDetailFragment fragment;
    public final int action;
    public final PasswordController controller;

    public DialogActionListener(PasswordDetailFragment fragment, int action, PasswordController controller) {
        this.fragment = fragment;
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != 1) {
            return;
        }
        dialog.dismiss();
        fragment.setEditMode(false);
        ActionMode mode = fragment.actionMode;
        if (mode != null) {
            mode.finish();
        }
    }
}

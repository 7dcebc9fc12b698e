/*
 * Routes a dialog dismiss event to one of five reactions chosen by kind, with target cast to the
 * type that kind expects. Kind 0 forwards to a controller's user dismiss listener. Kind 1 calls a
 * DialogFragment's onDismiss. Kind 2 finishes the proxy activity unless the shared install task is
 * still running. Kind 3 finishes the activity held by a DeepLinkInstallTask. Any other kind
 * deactivates a spinner. A target of the wrong type for its kind throws ClassCastException.
 */
package app.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.fragment.app.DialogFragment;

import app.logging.PasswordsUtils;
import app.drasatia.CallbackBridge;
import app.popup.DialogSpinnerPopup;
import app.popup.SpinnerCallback;
import app.shortcut.DeepLinkInstallTask;
import app.shortcut.SharedHolder;

import com.miui.passwords.PasswordProxyActivity;

import miuix.appcompat.widget.Spinner;

import dropdown.SectionedPasswordAdapter;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface i) {
        Dialog dialog;
        switch (this.kind) {
            case 0:
                // pinned on ActionSheetBase, or dismissing on ActionSheetDialog, suppresses the
                // user listener for this dismiss; no other dialog type suppresses it.
                boolean targetPinned;
                if (i instanceof ActionSheetBase) {
                    targetPinned = ((ActionSheetBase) i).pinned;
                } else {
                    targetPinned = i instanceof ActionSheetDialog ? ((ActionSheetDialog) i).dismissing : false;
                }
                DialogController controller = (DialogController) this.target;
                DialogInterface.OnDismissListener userListener = controller.dismissListener;
                // The show-side flag (expanded or cancelable, which DialogShowListener reads) is
                // cleared only when the user listener actually ran.
                if (userListener != null && !targetPinned) {
                    userListener.onDismiss(i);
                    if (i instanceof ActionSheetBase) {
                        ((ActionSheetBase) i).expanded = false;
                    } else if (i instanceof ActionSheetDialog) {
                        ((ActionSheetDialog) i).cancelable = false;
                    }
                }
                // The suppression flag is reset whether or not the listener ran, so each setting
                // covers a single dismiss.
                if (i instanceof ActionSheetBase) {
                    ((ActionSheetBase) i).pinned = false;
                    return;
                } else {
                    if (i instanceof ActionSheetDialog) {
                        ((ActionSheetDialog) i).dismissing = false;
                        return;
                    }
                    return;
                }
            case 1:
                DialogFragment dialogFragment = (DialogFragment) this.target;
                // When the fragment has no dialog, nothing is forwarded.
                dialog = dialogFragment.mDialog;
                if (dialog != null) {
                    dialogFragment.onDismiss(dialog);
                    return;
                }
                return;
            case 2:
                boolean targetProcessing = false;
                AsyncTask installTask = SharedHolder.instance.downloadTask;
                // Any status other than FINISHED counts as running, so a task that is still
                // PENDING also keeps the activity open.
                if (installTask != null && installTask.getStatus() != AsyncTask.Status.FINISHED) {
                    targetProcessing = true;
                }
                PasswordsUtils.logErrorUpload("ShortcutAppManager", "InstallDialog onDismiss = " + targetProcessing);
                if (!targetProcessing) {
                    ((PasswordProxyActivity) this.target).finish();
                    return;
                }
                return;
            case 3:
                // The task holds its activity weakly; if the activity has been collected, nothing
                // is finished.
                Activity callback = (Activity) ((DeepLinkInstallTask) this.target).activityRef.get();
                if (callback != null) {
                    callback.finish();
                    return;
                }
                return;
            default:
                Spinner spinner = ((DialogSpinnerPopup) this.target).spinner;
                // Deactivates the spinner. When a SpinnerCallback is present, the view of the
                // SectionedPasswordAdapter behind that CallbackBridge is deactivated as well.
                spinner.setActivated(false);
                SpinnerCallback spinnerCallback = spinner.k;
                if (spinnerCallback != null) {
                    ((SectionedPasswordAdapter) ((CallbackBridge) spinnerCallback).delegate).view.setActivated(false);
                }
                return;
        }
    }
}

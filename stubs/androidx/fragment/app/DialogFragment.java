// Stand-in for AndroidX DialogFragment (members as the app's code reads and calls them).
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.actionsheet.DialogDismissHandler;

/**
 * A fragment shown in a real {@link Dialog}: the dialog is made with the fragment's view as its
 * content, shown while the fragment is started, and dismissing it removes the fragment.
 */
public class DialogFragment extends s_2 {
    /** The dialog, or null before it is made and after it is gone. */
    public Dialog mDialog;
    /** Tells this fragment when its dialog is dismissed. */
    public final DialogInterface.OnDismissListener mOnDismissListener = new DialogDismissHandler(1, this);
    private final DialogInterface.OnCancelListener onCancelListener = new h(0, this);
    private boolean dismissed = true;
    private boolean viewDestroyed;

    public DialogFragment() {
    }

    /** Adds this fragment to the manager under the tag and shows its dialog. */
    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        a transaction = new a(manager);
        transaction.g(0, this, tag, W_2.OP_ADD);
        transaction.e(false);
    }

    /** Dismisses the dialog and removes this fragment. */
    public void dismiss() {
        dismissInternal(false);
    }

    /** Makes the dialog; override to make another one. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(M0());
    }

    /** Called when the dialog is cancelled. */
    public void onCancel(DialogInterface dialog) {
    }

    /** Called when the dialog is dismissed: the fragment goes too. */
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            dismissInternal(true);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (mDialog == null) {
            mDialog = onCreateDialog(savedInstanceState);
            mDialog.setOnCancelListener(onCancelListener);
            mDialog.setOnDismissListener(mOnDismissListener);
            viewDestroyed = false;
        }
        return inflater.cloneInContext(mDialog.getContext());
    }

    @Override
    void performActivityCreated() {
        View view = I_2;
        if (mDialog != null && view != null && view.getParent() == null) {
            mDialog.setContentView(view);
        }
        super.performActivityCreated();
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null) {
            viewDestroyed = false;
            mDialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            viewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        if (t_3 != null) {
            a transaction = new a(t_3);
            transaction.b(new W_2(W_2.OP_REMOVE, this));
            transaction.e(allowStateLoss);
        }
    }
}

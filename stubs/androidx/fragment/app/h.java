// Stand-in for a merged lambda class of the fragment package: dialog dismiss and cancel listeners.
package androidx.fragment.app;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener of a dialog's end. Kind 0: the dialog of a {@link DialogFragment} was cancelled, which
 * the fragment is told. Kind 1: the dialog of a proxy activity went away, which ends the activity.
 */
public final class h implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public final int a;
    public final Object b;

    public h(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (a == 1) {
            Activity activity = (Activity) b;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (a == 0) {
            DialogFragment fragment = (DialogFragment) b;
            if (fragment.mDialog != null) {
                fragment.onCancel(fragment.mDialog);
            }
        } else {
            onDismiss(dialog);
        }
    }
}

/*
 * Common base for the autofill bottom-sheet dialogs. It owns the sheet controller, holds the
 * activity weakly and keeps the isCanceled flag that subclasses read in createResult. Subclasses
 * build their content in onCreateView. setResultCallback routes the sheet's dismissal to a handler
 * that receives both the dialog and the callback.
 */
package app.autofill3;

import java.lang.ref.WeakReference;

import miuix.appcompat.app.r_2;

import app.bottomsheet.BottomSheetController;
import app.passwords.security.SharedCallbackHandler;
import app.util.log.Logger2;

public abstract class BaseDialog {
    public final BottomSheetController delegate;
    public final WeakReference activityRef;
    public boolean isCanceled;

    public abstract Object createResult();

    public abstract void applyResult(Object result);

    public abstract void onCreateView();

    public BaseDialog(r_2 activity) {
        this.activityRef = new WeakReference<>(activity);
        this.delegate = new BottomSheetController(activity);
    }

    public final void setResultCallback(ResultCallback callback) {
        this.delegate.dismissListener = new SharedCallbackHandler(this, 7, callback);
    }

    /**
     * Logs every request but writes the behavior flag only when the value changes.
     */
    public final void setDraggable(boolean draggable) {
        boolean oldValue = this.delegate.getBehavior().C_3;
        String simpleName = getClass().getSimpleName();
        Logger2.log(3, null, simpleName, "changeDialogDraggable: " + oldValue + " --->>> " + draggable);
        if (oldValue != draggable) {
            this.delegate.getBehavior().C_3 = draggable;
        }
    }

    public final void dismiss() {
        this.delegate.dismiss();
    }
}

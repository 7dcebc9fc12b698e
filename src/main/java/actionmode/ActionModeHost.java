package actionmode;

import app.autofill3.BaseDialog;
import miuix.appcompat.app.p_2;

/**
 * What fragments and drawer dialogs ask of their host activity: a loading dialog, one sheet
 * dialog at a time, a stack of drawer dialogs and delayed toasts. Some callers use a second name
 * for the same request; those default to the first name.
 */
public interface ActionModeHost {
    /** Whether the loading dialog is showing. */
    boolean isActive();

    /** Dismisses the loading dialog. */
    void dismissLoadingDialog();

    /** Shows a loading dialog with the message. */
    void setSubtitle(String subtitle);

    /** Builds the drawer dialog and puts it on top of the stack. */
    void setCallback(BaseDialog dialog);

    /** Whether the top drawer dialog is of the same class. */
    boolean containsCallback(BaseDialog dialog);

    /** The top drawer dialog, or null. */
    BaseDialog getCallback();

    /** Takes a dismissed drawer dialog off the stack. */
    void startCallback(BaseDialog dialog);

    /** Dismisses the sheet dialog. */
    void invalidate();

    /** Shows a sheet dialog, dismissing the previous one. */
    void setMenu(p_2 sheetDialog);

    /** Shows a toast with the string resource. */
    void setMode(int resId);

    /** Shows a toast with the message after a short delay. */
    void showToast(int duration, String message);

    /** Same as dismissLoadingDialog. */
    default void finish2() {
        dismissLoadingDialog();
    }

    /** Same as showToast. */
    default void setTitle(int duration, String message) {
        showToast(duration, message);
    }

    /** Same as setMenu. */
    default void showDialog(p_2 sheetDialog) {
        setMenu(sheetDialog);
    }

    /** Same as invalidate. */
    default void dismiss() {
        invalidate();
    }

    /** Same as invalidate. */
    default void onCancel() {
        invalidate();
    }

    /** Same as setMenu. */
    default void show(p_2 sheetDialog) {
        setMenu(sheetDialog);
    }

    /** Same as setCallback. */
    default void show(BaseDialog dialog) {
        setCallback(dialog);
    }

    /** Same as containsCallback. */
    default boolean isShowing(BaseDialog dialog) {
        return containsCallback(dialog);
    }
}

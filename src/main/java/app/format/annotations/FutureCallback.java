package app.format.annotations;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import app.util.ClipboardUtils;

/**
 * Small UI helpers: copying a value with a confirming toast (under the several names the screens
 * call it by), reading a theme attribute and the layout direction of a view. As a type it is
 * the completion callback of app.sync.SimpleFutureTask.
 */
public abstract class FutureCallback {

    public FutureCallback() {
    }

    /** Told once when a SimpleFutureTask it was handed to has finished (TaskRunnable kind 15). */
    public abstract void onComplete(app.sync.SimpleFutureTask task);

    /** See ClipboardUtils.copy: text to the clipboard, then the toast message. */
    public static void copyToClipboard(Context context, String label, String text, String toastMessage, Object host) {
        ClipboardUtils.copy(context, label, text, toastMessage, host);
    }

    public static void startAction(Context context, String label, String text, String toastMessage, Object host) {
        ClipboardUtils.copy(context, label, text, toastMessage, host);
    }

    /** The message alone when text is the message itself; else a copy as in ClipboardUtils.copy. */
    public static void showMessage(Context context, String label, String text, String toastMessage, Object host) {
        ClipboardUtils.copy(context, label, text, toastMessage, host);
    }

    public static void showDialog(Context context, String label, String text, String toastMessage, Object host) {
        ClipboardUtils.copy(context, label, text, toastMessage, host);
    }

    /** The resolved value of a theme attribute, or null when the theme does not set it. */
    public static TypedValue resolveTypedValue(Context context, int attribute) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, value, true) ? value : null;
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}

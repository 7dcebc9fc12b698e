package app.format.annotations;

import android.content.Context;

import app.util.ClipboardUtils;

/**
 * The copy-with-toast helper under a short name; see app.util.ClipboardUtils.copy. Called with the
 * message as text and toast, it only shows the message.
 */
public final class S_2 {

    private S_2() {
    }

    public static void c(Context context, String label, String text, String toastMessage, Object host) {
        ClipboardUtils.copy(context, label, text, toastMessage, host);
    }
}

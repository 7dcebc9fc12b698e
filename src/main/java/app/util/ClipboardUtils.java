package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Copies a value the user tapped (account, password, website, code) to the clipboard and confirms
 * it with a short toast.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * Puts text on the clipboard under label, then shows the toast message. Empty text copies
     * nothing but still shows the message, and so does a message-only call, which passes its
     * message as the text too ("Password saved"): what the user copied stays. The host is the
     * screen asking; it is not needed here.
     */
    public static void copy(Context context, String label, String text, String toastMessage, Object host) {
        if (context == null) {
            return;
        }
        if (text != null && !text.isEmpty() && !text.equals(toastMessage)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            }
        }
        if (toastMessage != null && !toastMessage.isEmpty()) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        }
    }
}

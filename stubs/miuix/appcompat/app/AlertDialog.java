// Stand-in for the maker's UI library: alert dialog.
package miuix.appcompat.app;

import android.content.Context;

/**
 * Alert dialog with its own builder.
 */
public class AlertDialog extends p_2 {
    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Builds an AlertDialog. */
    public static class Builder extends k_2 {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context, theme);
            apply(dialog);
            return dialog;
        }
    }
}

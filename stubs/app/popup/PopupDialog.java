// Stand-in for a UI library popup dialog (invented name PopupDialog; members as the app's code calls them).
package app.popup;

import android.app.Dialog;
import android.content.Context;

/** A plain platform dialog used as a popup. */
public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }
}

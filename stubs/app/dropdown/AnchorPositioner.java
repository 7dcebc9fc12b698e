// Stand-in for a UI library anchored popup window (invented name AnchorPositioner; members as the app's code calls them).
package app.dropdown;

import android.content.Context;
import android.view.View;

/** The anchored list popup window under this package's name; all behaviour is the base's. */
public class AnchorPositioner extends popupwindow.AnchorPositioner {
    public AnchorPositioner(Context context, View anchor) {
        super(context, anchor);
    }
}

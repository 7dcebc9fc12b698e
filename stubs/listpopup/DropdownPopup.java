// Stand-in for a UI library dropdown list popup (invented name DropdownPopup; members as the app's code calls them).
package listpopup;

import android.content.Context;
import android.view.View;

/** The dropdown list popup under this name; all behaviour is ListPopup's. */
public class DropdownPopup extends ListPopup {
    public DropdownPopup(Context context, View anchor) {
        super(context, anchor);
    }
}

// Stand-in for a UI library popup owner (invented name PopupHolder; members as the app's code calls them).
package popup;

import android.widget.PopupWindow;

/** The anchor of a popup, the popup window and an action waiting to show. */
public class PopupHolder {
    public Object anchorView;
    public PopupWindow popupWindow;
    public PopupAction pendingAction;
}

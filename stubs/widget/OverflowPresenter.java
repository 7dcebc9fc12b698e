// Stand-in for the AndroidX action menu presenter (invented name OverflowPresenter; members as the app's code calls them).
package widget;

import actionmenu.OverflowMenuHost;

/** Presents a menu in an action menu view; its overflow shows through an OverflowMenuHost. */
public class OverflowPresenter {
    public OverflowMenuHost overflow;

    /** Whether the overflow menu is showing. */
    public boolean isOverflowMenuShowing() {
        return overflow != null && overflow.isShowing();
    }

    /** Hides the overflow menu; true when it was showing. */
    public boolean hideOverflowMenu() {
        if (isOverflowMenuShowing()) {
            overflow.dismiss(true);
            return true;
        }
        return false;
    }
}

// Stand-in for a UI library action menu presenter (invented name OverflowMenuPresenter; members as the app's code calls them).
package actionmenu;

import android.content.Context;
import android.view.View;

import menu.ActionMenuContainer;

/** Presents a menu in an action menu view, with an overflow button and list layouts. */
public class OverflowMenuPresenter {
    public final Context context;
    public final int listLayoutRes;
    public final int listItemLayoutRes;
    public ActionMenuContainer menuView;
    public View overflowButton;

    public OverflowMenuPresenter(Context context, int listLayoutRes, int listItemLayoutRes) {
        this.context = context;
        this.listLayoutRes = listLayoutRes;
        this.listItemLayoutRes = listItemLayoutRes;
    }
}

// Stand-in for the AndroidX action menu presenter (invented name MenuController; members as the app's code calls them).
package widget;

/** The presenter of a toolbar's action menu; dismiss hides its overflow. */
public class MenuController extends OverflowPresenter {
    /** Hides the overflow menu and any submenu. */
    public void dismiss() {
        hideOverflowMenu();
    }
}

// Stand-in for the AndroidX menu callback (invented name MenuCallback; members as the app's code calls them).
package menus;

import android.view.MenuItem;

/** Told when an item of a menu was selected and when the menu is about to be prepared. */
public interface MenuCallback {
    boolean onMenuItemClick(ChainedRefreshTask menu, MenuItem item);

    void onPrepareMenu(ChainedRefreshTask menu);
}

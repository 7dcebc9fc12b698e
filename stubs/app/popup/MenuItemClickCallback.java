// Stand-in for a UI library popup menu callback (invented name MenuItemClickCallback; members as the app's code calls them).
package app.popup;

import android.view.MenuItem;

/** Told which menu item of a popup was clicked (possibly null). */
public interface MenuItemClickCallback {
    boolean onMenuItemClick(MenuItem item);
}

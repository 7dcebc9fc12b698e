// Stand-in for Material NavigationBarMenu (invented name app.navigationbar.NavigationMenu).
package app.navigationbar;

import android.content.Context;

import widget2.i;

/** The menu of a navigation bar. */
public class NavigationMenu extends i {
    public NavigationMenu(Context context) {
        super(context);
    }
}

// Stand-in for a UI library menu (invented name MenuModel; members as the app's code calls them).
package menu;

import android.content.Context;

/** The menu under this name; all behaviour is MenuBuilder's. */
public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }
}

// Stand-in for a UI library popup menu (invented name MenuWrapper; members as the app's code calls them).
package menu;

import android.content.Context;

/** The menu of a popup menu; all behaviour is MenuBuilder's. */
public class MenuWrapper extends MenuBuilder {
    public MenuWrapper(Context context) {
        super(context);
    }
}

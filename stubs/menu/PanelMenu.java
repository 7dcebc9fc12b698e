// Stand-in for a UI library panel menu (invented name PanelMenu; members as the app's code calls them).
package menu;

import android.content.Context;

/** The options-panel menu of a window; all behaviour is MenuBuilder's. */
public class PanelMenu extends MenuBuilder {
    public PanelMenu(Context context) {
        super(context);
    }
}

package menus;

import android.content.Context;

import menu.MenuBuilder;

/**
 * A menu as the menu item callbacks see it; all behaviour is MenuBuilder's.
 */
public class ChainedRefreshTask extends MenuBuilder {

    public ChainedRefreshTask(Context context) {
        super(context);
    }
}

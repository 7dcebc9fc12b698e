package popup;

import android.content.Context;

import menu.MenuBuilder;

/**
 * The menu of a cascading popup item being hovered; all behaviour is MenuBuilder's.
 */
public class ChainedRefreshTask extends MenuBuilder {

    public ChainedRefreshTask(Context context) {
        super(context);
    }
}

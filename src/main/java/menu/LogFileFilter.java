package menu;

import android.content.Context;

/**
 * A menu as the menu presenters' callbacks see it; all behaviour is MenuBuilder's.
 */
public class LogFileFilter extends MenuBuilder {

    public LogFileFilter(Context context) {
        super(context);
    }
}

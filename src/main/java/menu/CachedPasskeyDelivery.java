package menu;

import android.content.Context;
import android.view.MenuItem;

/**
 * A sub-menu: a menu opened from an item of its parent menu.
 */
public class CachedPasskeyDelivery extends LogFileFilter {
    public final MenuBuilder parentMenu;
    public final MenuItem item;

    public CachedPasskeyDelivery(Context context, MenuBuilder parentMenu, MenuItem item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }
}

// Stand-in for a UI library cascading menu dispatcher (invented name CascadeDispatcher; members as the app's code calls them).
package menu;

import android.view.MenuItem;

/** Performs an item of a cascading menu in its menu. */
public class CascadeDispatcher {
    public final MenuBuilder menu;

    public CascadeDispatcher(MenuBuilder menu) {
        this.menu = menu;
    }

    public boolean dispatchNestedItem(Object item, Object presenter, int flags) {
        return item instanceof MenuItem && menu.performItemAction((MenuItem) item, flags);
    }
}

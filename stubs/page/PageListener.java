// Stand-in for a UI library navigation request (invented name PageListener; members as the app's code calls them).
package page;

import android.os.Bundle;

import app.navigator.NavigationController;
import app.target.NavigationFilter;

/**
 * A request to show a fragment class with arguments: index is the page it is meant for (-1: any
 * page), clearTop whether the pages above are dropped first, and mode how it is shown (0 in place,
 * 1 stacked on the current page).
 */
public class PageListener implements NavigationFilter {
    public final int index;
    public final Class<?> fragmentClass;
    public final Bundle args;
    public final boolean clearTop;
    public final int mode;

    public PageListener(int index, Class<?> fragmentClass, Bundle args, boolean clearTop, int mode) {
        this.index = index;
        this.fragmentClass = fragmentClass;
        this.args = args;
        this.clearTop = clearTop;
        this.mode = mode;
    }

    /** Every navigator takes every request; index only tells which page it is meant for. */
    @Override
    public boolean test(NavigationController source) {
        return true;
    }

    @Override
    public String toString() {
        return "PageListener{" + index + ", " + (fragmentClass != null ? fragmentClass.getName() : null) + "}";
    }
}

// Stand-in for a UI library navigation destination (invented name PageDestination; members as the app's code calls them).
package app.navdest;

import android.os.Bundle;

import page.PageListener;

/** Where a navigation item leads: a fragment class with arguments, shown in place. */
public class PageDestination extends PageListener {
    public PageDestination(int index, Class<?> fragmentClass, Bundle args, boolean clearTop) {
        super(index, fragmentClass, args, clearTop, 0);
    }
}

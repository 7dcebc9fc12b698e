// Stand-in for a UI library navigation item (invented name NavItem; members as the app's code calls them).
package app.navitem;

import app.navdest.PageDestination;

/**
 * One entry of a navigator's page list: its title, priority and destination. notifyChanged tells
 * the listener set on it, if any.
 */
public class NavItem {
    public final int index;
    public String title;
    public int priority;
    public PageDestination destination;
    public Runnable changeListener;

    public NavItem(int index) {
        this.index = index;
    }

    public void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}

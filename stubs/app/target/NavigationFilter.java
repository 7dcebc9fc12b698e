// Stand-in for a UI library navigation request filter (invented name NavigationFilter; members as the app's code calls them).
package app.target;

import app.navigator.NavigationController;

/** A navigation request that decides whether a navigator takes it as its current target. */
public interface NavigationFilter extends NavigationTarget {

    /** Whether the request applies to the navigator source. */
    boolean test(NavigationController source);
}

// Stand-in for a UI library navigator panel visitor (invented name NavigationVisitor; members as the app's code calls them).
package app.visit;

import app.navigator.PanelController;

/** Visited with each panel of a navigator in turn. */
public interface NavigationVisitor {
    void accept(PanelController panel);
}

// Stand-in for a UI library navigator facade (invented name Navigator; members as the app's code calls them).
package navigator;

import app.navigator.NavigationController;
import page.PageListener;

/** The navigator of a fragment: navigation requests go to its controller. */
public final class Navigator {
    public final NavigationController controller;

    public Navigator(NavigationController controller) {
        this.controller = controller;
    }

    /** The navigator of the fragment's navigation host. */
    public static Navigator from(androidx.fragment.app.s_2 fragment) {
        return new Navigator(NavigationController.getNavigator(fragment));
    }

    /** The current navigation mode of the fragment's navigator (3: one pane). */
    public static int getMode(androidx.fragment.app.s_2 fragment) {
        NavigationController controller = NavigationController.getNavigator(fragment);
        return controller != null ? controller.getCurrentIndex() : 3;
    }

    /** Hands the request to the controller; nothing happens without one. */
    public void navigate(PageListener request) {
        if (controller != null) {
            controller.setListener(request);
        }
    }
}

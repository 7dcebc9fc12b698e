// Stand-in for a UI library merged callback class (invented name DrawerController; members as the app's code calls them).
package app.drawer;

/**
 * The merged callback under this name; receiver is what a service call sends back results to
 * (the target). All other behaviour is drawer.DrawerController's.
 */
public class DrawerController extends drawer.DrawerController {
    public final Object receiver;

    public DrawerController(int type, Object target) {
        super(type, target);
        this.receiver = target;
    }
}

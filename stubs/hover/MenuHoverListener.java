// Stand-in for a UI library menu hover listener (invented name MenuHoverListener; members as the app's code calls them).
package hover;

/** Follows the pointer over a cascading menu; popup is the menu popup it belongs to. */
public class MenuHoverListener {
    public Object popup;

    public MenuHoverListener(Object popup) {
        this.popup = popup;
    }
}

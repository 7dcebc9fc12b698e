// Stand-in for a UI library cascading menu popup (invented name CascadePopup; members as the app's code calls them).
package popup;

/** The cascading menu popup under this name; all behaviour is menu.CascadePopup's. */
public class CascadePopup extends menu.CascadePopup {
}

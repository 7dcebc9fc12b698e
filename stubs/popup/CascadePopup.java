// Stand-in for a UI library class (invented name CascadePopup; members as the app's code calls them).
package popup;

/** TODO */
public class CascadePopup {
}

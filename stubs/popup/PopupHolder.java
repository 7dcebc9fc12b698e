// Stand-in for a UI library class (invented name PopupHolder; members as the app's code calls them).
package popup;

/** TODO */
public class PopupHolder {
}

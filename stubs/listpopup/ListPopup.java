// Stand-in for a UI library class (invented name ListPopup; members as the app's code calls them).
package listpopup;

/** TODO */
public class ListPopup {
}

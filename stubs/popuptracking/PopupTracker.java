// Stand-in for a UI library class (invented name PopupTracker; members as the app's code calls them).
package popuptracking;

/** TODO */
public class PopupTracker {
}

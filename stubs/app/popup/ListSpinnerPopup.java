// Stand-in for a UI library class (invented name ListSpinnerPopup; members as the app's code calls them).
package app.popup;

/** TODO */
public class ListSpinnerPopup {
}

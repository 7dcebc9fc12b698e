// Stand-in for a UI library class (invented name SpinnerPopup; members as the app's code calls them).
package app.popup;

/** TODO */
public interface SpinnerPopup {
}

// Stand-in for a UI library class (invented name PopupItemClickListener; members as the app's code calls them).
package app.popup;

/** TODO */
public class PopupItemClickListener {
}

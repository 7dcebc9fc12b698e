// Stand-in for a UI library class (invented name PaddingInsetsListener; members as the app's code calls them).
package app.ui.callbacks;

/** TODO */
public interface PaddingInsetsListener {
}

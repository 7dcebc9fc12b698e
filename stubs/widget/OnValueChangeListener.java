// Stand-in for a UI library class (invented name OnValueChangeListener; members as the app's code calls them).
package widget;

/** TODO */
public interface OnValueChangeListener {
}

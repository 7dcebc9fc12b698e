// Stand-in for a UI library class (invented name StateDrawableView; members as the app's code calls them).
package widget;

/** TODO */
public class StateDrawableView {
}

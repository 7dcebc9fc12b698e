// Stand-in for a UI library class (invented name AnimTargetListener; members as the app's code calls them).
package popupwindow;

/** TODO */
public class AnimTargetListener {
}

// Stand-in for a UI library class (invented name AnimTargetHolder; members as the app's code calls them).
package popupwindow;

/** TODO */
public class AnimTargetHolder {
}

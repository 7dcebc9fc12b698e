// Stand-in for a UI library class (invented name ActionButtonHolder; members as the app's code calls them).
package app.actionbar;

/** TODO */
public class ActionButtonHolder {
}

// Stand-in for a UI library class (invented name ActivityHolder; members as the app's code calls them).
package ui;

/** TODO */
public class ActivityHolder {
}

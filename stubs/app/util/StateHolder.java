// Stand-in for a UI library class (invented name StateHolder; members as the app's code calls them).
package app.util;

/** TODO */
public class StateHolder {
}

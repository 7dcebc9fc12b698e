// Stand-in for a UI library class (invented name OffsetRunnable; members as the app's code calls them).
package app.widget;

/** TODO */
public class OffsetRunnable {
}

// Stand-in for a UI library class (invented name SplitActionBarView; members as the app's code calls them).
package app.widget;

/** TODO */
public class SplitActionBarView {
}

// Stand-in for a UI library class (invented name RootViewHolder; members as the app's code calls them).
package dialog;

/** TODO */
public class RootViewHolder {
}

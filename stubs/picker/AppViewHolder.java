// Stand-in for a UI library class (invented name AppViewHolder; members as the app's code calls them).
package picker;

/** TODO */
public class AppViewHolder {
}

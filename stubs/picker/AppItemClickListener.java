// Stand-in for a UI library class (invented name AppItemClickListener; members as the app's code calls them).
package picker;

/** TODO */
public class AppItemClickListener {
}

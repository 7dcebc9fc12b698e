// Stand-in for a UI library class (invented name SelectedItem; members as the app's code calls them).
package selection;

/** TODO */
public class SelectedItem {
}

// Stand-in for a UI library class (invented name AdapterEntry; members as the app's code calls them).
package menuadapter;

/** TODO */
public class AdapterEntry {
}

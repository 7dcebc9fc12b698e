// Stand-in for a UI library class (invented name ImeHelper; members as the app's code calls them).
package input;

/** TODO */
public class ImeHelper {
}

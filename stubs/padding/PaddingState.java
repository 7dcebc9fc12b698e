// Stand-in for a UI library class (invented name PaddingState; members as the app's code calls them).
package padding;

/** TODO */
public class PaddingState {
}

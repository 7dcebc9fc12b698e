// Stand-in for a UI library class (invented name FadeViewState; members as the app's code calls them).
package fade;

/** TODO */
public class FadeViewState {
}

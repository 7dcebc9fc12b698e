// Stand-in for a UI library class (invented name ImeAnimationController; members as the app's code calls them).
package ime;

/** TODO */
public class ImeAnimationController {
}

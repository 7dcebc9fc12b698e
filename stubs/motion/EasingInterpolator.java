// Stand-in for a UI library class (invented name EasingInterpolator; members as the app's code calls them).
package motion;

/** TODO */
public class EasingInterpolator {
}

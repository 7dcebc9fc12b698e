// Stand-in for a UI library class (invented name Interpolators; members as the app's code calls them).
package animation;

/** TODO */
public class Interpolators {
}

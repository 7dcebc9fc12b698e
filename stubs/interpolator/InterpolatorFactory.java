// Stand-in for a UI library class (invented name InterpolatorFactory; members as the app's code calls them).
package interpolator;

/** TODO */
public class InterpolatorFactory {
}

// Stand-in for a UI library class (invented name ClampedScroll; members as the app's code calls them).
package autoscroll;

/** TODO */
public class ClampedScroll {
}

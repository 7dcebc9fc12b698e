// Stand-in for a UI library class (invented name MotionTarget; members as the app's code calls them).
package app.motion;

/** TODO */
public class MotionTarget {
}

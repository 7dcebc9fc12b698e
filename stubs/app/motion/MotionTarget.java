// Stand-in for a UI library motion target (invented name MotionTarget; members as the app's code calls them).
package app.motion;

/** Something that moves and for which a preferred display refresh rate can be asked. */
public class MotionTarget {
}

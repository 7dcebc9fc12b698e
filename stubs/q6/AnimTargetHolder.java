// Stand-in for the maker's UI library: holder of an animation style.
package q6;

/**
 * Holds the animation style of a target.
 */
public class AnimTargetHolder {
}

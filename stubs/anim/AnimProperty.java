// Stand-in for a UI library class (invented name AnimProperty; members as the app's code calls them).
package anim;

/** TODO */
public class AnimProperty {
}

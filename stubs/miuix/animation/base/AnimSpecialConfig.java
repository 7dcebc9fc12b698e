// Stand-in for the maker's UI library: animation config for one property.
package miuix.animation.base;

/**
 * Overrides the ease or delay of one property within an AnimConfig.
 */
public class AnimSpecialConfig extends AnimConfig {
}

// Stand-in for the maker's UI library: haptic helper of the seek bar.
package L6;

/**
 * Haptic feedback helper; haptics do nothing visible.
 */
public class a {
}

// Stand-in for the maker's UI library: haptic feedback.
package miuix.view;

/**
 * Haptic feedback; does nothing visible.
 */
public final class HapticCompat {
}

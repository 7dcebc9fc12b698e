// Stand-in for the maker's UI library: haptic feedback constants.
package miuix.view;

/**
 * Haptic feedback ids.
 */
public final class g_2 {
}

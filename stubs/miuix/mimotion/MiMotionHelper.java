// Stand-in for the maker's UI library: refresh rate helper.
package miuix.mimotion;

/**
 * Refresh rate helper; does nothing here.
 */
public final class MiMotionHelper {
}

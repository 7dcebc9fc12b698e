// Stand-in for the maker's UI library: smooth corner helper.
package miuix.smooth;

/**
 * Smooth corner helper; does nothing visible.
 */
public final class b_2 {
}

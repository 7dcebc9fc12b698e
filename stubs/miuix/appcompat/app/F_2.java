// Stand-in for the maker's UI library: fragment with an action bar.
package miuix.appcompat.app;

/**
 * A fragment that owns an action bar.
 */
public interface F_2 {
}

// Stand-in for the maker's UI library: host that starts action modes.
package A5;

/**
 * Starts an action mode for a callback.
 */
public interface c_2 {
}

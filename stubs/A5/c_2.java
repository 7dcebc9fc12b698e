// Stand-in for the maker's UI library: host that shows action modes.
package A5;

/**
 * A view or page that shows action modes over its action bar.
 */
public interface c_2 {
}

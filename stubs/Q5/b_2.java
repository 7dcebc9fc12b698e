// Stand-in for the maker's UI library: view helper.
package Q5;

/**
 * View helpers.
 */
public final class b_2 {
}

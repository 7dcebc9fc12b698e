// Stand-in for the maker's UI library: visibility and alpha record of a navigation view.
package o5;

/**
 * Visibility and alpha kept for a view.
 */
public class b_2 {
}

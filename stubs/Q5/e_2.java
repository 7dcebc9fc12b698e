// Stand-in for the maker's UI library: layout direction helper.
package Q5;

/**
 * Layout direction helpers.
 */
public final class e_2 {
}

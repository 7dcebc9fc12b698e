// Stand-in for the maker's UI library: density configuration.
package miuix.view;

/**
 * Density configuration.
 */
public class c_2 {
}

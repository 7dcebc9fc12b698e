// Stand-in for the maker's UI library: alert dialog builder.
package miuix.appcompat.app;

/**
 * Builds a p_2 dialog.
 */
public class k_2 {
}

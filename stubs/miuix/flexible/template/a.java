// Stand-in for the maker's UI library: layout template of a cell.
package miuix.flexible.template;

/**
 * Layout template of a HyperCellLayout.
 */
public class a {
}

// Stand-in for the maker's UI library: cell layout template.
package miuix.flexible.template;

/**
 * Layout template of a cell.
 */
public class a {
}

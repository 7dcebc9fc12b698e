// Stand-in for the maker's UI library: panel width spec.
package miuix.appcompat.app;

/**
 * Width spec of a panel.
 */
public class y_2 {
}

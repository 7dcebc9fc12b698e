// Stand-in for the maker's UI library: relative padding holder.
package Q5;

/**
 * Start, top, end and bottom padding.
 */
public class h {
}

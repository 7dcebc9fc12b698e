// Stand-in for the maker's UI library: responsive page layout settings.
package A6;

/**
 * Width and height settings of the responsive page layout.
 */
public class b_2 {
}

// Stand-in for the maker's UI library: responsive page context provider.
package miuix.responsive.page.manager;

/**
 * Gives the context of a responsive page.
 */
public abstract class b_2 {
}

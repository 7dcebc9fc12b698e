// Stand-in for the maker's UI library: blur host.
package miuix.view;

/**
 * Host of a blurred window background.
 */
public interface b_2 {
}

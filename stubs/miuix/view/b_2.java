// Stand-in for the maker's UI library: host of a blurred window background.
package miuix.view;

/**
 * A page or sheet that can blur what is behind it.
 */
public interface b_2 {
}

// Stand-in for the maker's UI library: window blur controller.
package miuix.view;

/**
 * Window blur controller; does nothing visible.
 */
public class j_2 {
}

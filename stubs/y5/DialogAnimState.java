// Stand-in for the maker's UI library: state of the dialog show animation.
package y5;

/**
 * Progress and IME offset of a dialog animation.
 */
public class DialogAnimState {
}

// Stand-in for the maker's UI library: anchor provider of an action sheet.
package S5;

/**
 * Gives the view an action sheet is anchored to.
 */
public interface b_2 {
}

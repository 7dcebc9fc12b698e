// Stand-in for the maker's UI library: floating activity switcher.
package miuix.appcompat.app.floatingactivity;

/**
 * Floating activity state.
 */
public class c_2 {
}

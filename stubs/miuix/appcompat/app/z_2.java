// Stand-in for the maker's UI library: fragment base with action bar.
package miuix.appcompat.app;

/**
 * Fragment with an action bar.
 */
public class z_2 extends androidx.fragment.app.s_2 {
}

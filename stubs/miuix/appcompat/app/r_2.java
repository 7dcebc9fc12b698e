// Stand-in for the maker's UI library: activity base with action bar.
package miuix.appcompat.app;

/**
 * Activity with an action bar.
 */
public class r_2 extends androidx.fragment.app.v_2 {
}

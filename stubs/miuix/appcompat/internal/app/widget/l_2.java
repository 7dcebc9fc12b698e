// Stand-in for the maker's UI library: runnable holder of an action bar.
package miuix.appcompat.internal.app.widget;

/**
 * Holds the action bar a posted layout step works on.
 */
public class l_2 {
    public final o_2 b;

    public l_2(o_2 actionBar) {
        this.b = actionBar;
    }
}

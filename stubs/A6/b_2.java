// Stand-in for the maker's UI library: window size class of a responsive page.
package A6;

import android.content.Context;

/**
 * The size class b (1 small, 2 medium, 3 large) of a window of e by f dp; g is the context used
 * to convert pixels.
 */
public class b_2 extends layoutstate.ScreenSpec {
    public int b = 1;
    public int e;
    public int f;
    public Context g;
}

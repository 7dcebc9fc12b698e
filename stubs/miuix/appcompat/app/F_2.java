// Stand-in for the maker's UI library: fragment with an action bar.
package miuix.appcompat.app;

import android.view.Menu;

/**
 * A fragment that owns an action bar and builds its menu.
 */
public interface F_2 {
    c_2 getActionBar();

    /** True when the fragment is hidden from the user. */
    boolean i();

    /** Lets the fragment create its menu; true when it should show. */
    boolean onCreatePanelMenu(int featureId, Menu menu);

    /** Lets the fragment prepare its menu. */
    void x();
}

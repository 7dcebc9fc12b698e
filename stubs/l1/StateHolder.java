// Stand-in for the maker's UI library: holder of a behavior state.
package l1;

import android.view.View;

/**
 * Holds a behavior's state and its view; refresh() lays the view out again after a change.
 */
public class StateHolder {
    public final BehaviorState behavior = new BehaviorState();
    public View view;

    public void refresh() {
        if (view != null) {
            view.requestLayout();
        }
    }
}

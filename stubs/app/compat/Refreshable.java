// Stand-in for AndroidX AccessibilityViewCommand (invented name app.compat.Refreshable).
package app.compat;

import android.view.View;

/** Runs an accessibility action on a view; the implementer can also be refreshed. */
public interface Refreshable {
    /** Runs the action; returns whether it was handled. */
    boolean onViewClicked(View view);

    void refresh();
}

// Stand-in for AndroidX AccessibilityViewCommand (invented name navigation.NextListener).
package navigation;

import android.view.View;

/** Runs an accessibility action on a view; returns whether it was handled. */
public interface NextListener {
    boolean onNext(View view);
}

// Stand-in for the AndroidX view utility that fits system windows (invented name WindowFitter; members as the app's code calls them).
package widget;

import android.graphics.Rect;
import android.view.View;

/**
 * Works out which insets a view consumes itself: a view that fits system windows takes all of
 * them as its local insets and passes none on; other views take none.
 */
public final class WindowFitter {
    private WindowFitter() {
    }

    public static void computeFitSystemWindows(View view, Rect inoutInsets, Rect outLocalInsets) {
        if (view.getFitsSystemWindows()) {
            outLocalInsets.set(inoutInsets);
            inoutInsets.setEmpty();
        } else {
            outLocalInsets.setEmpty();
        }
    }
}

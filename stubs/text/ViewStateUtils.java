// Stand-in for the AndroidX fragment view-state helper (invented name ViewStateUtils; members as the app's code calls them).
package text;

import android.view.View;
import android.view.ViewGroup;

/**
 * Brings a fragment view to the state of a finished operation: 1 removed (taken out of its
 * parent), 2 visible, 3 gone, 4 invisible.
 */
public final class ViewStateUtils {
    private ViewStateUtils() {
    }

    public static void applyState(View view, int state) {
        if (view == null) {
            return;
        }
        switch (state) {
            case 1:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            case 2:
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setVisibility(View.GONE);
                break;
            case 4:
                view.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}

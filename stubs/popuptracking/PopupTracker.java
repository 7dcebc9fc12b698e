// Stand-in for a UI library popup registry (invented name PopupTracker; members as the app's code calls them).
package popuptracking;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Remembers the popups shown, per popup, with the context they were shown for. */
public final class PopupTracker {
    private static final Map<PopupWindow, Context> SHOWN = Collections.synchronizedMap(new WeakHashMap<>());

    private PopupTracker() {
    }

    public static void track(Context context, PopupWindow popup) {
        SHOWN.put(popup, context);
    }
}

// Stand-in for the AndroidX activity window delegate (invented name WindowDelegate; members as the app's code calls them).
package ui;

import android.content.Context;
import android.view.Window;

/** The compat window delegate under this name; it can also close the options panel. */
public class WindowDelegate extends delegate.WindowDelegate {
    public WindowDelegate(Context context, Window window) {
        super(context, window);
    }

    /** Closes the options panel that shows the menu. */
    public void closeActionMenu(Object menu) {
        if (window != null) {
            window.closePanel(Window.FEATURE_OPTIONS_PANEL);
        }
    }
}

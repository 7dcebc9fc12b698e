// Stand-in for the AndroidX activity window delegate (invented name WindowDelegate; members as the app's code calls them).
package delegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The window-side state of an activity's compat delegate: its sub-decor, the action mode bar and
 * the status guard view drawn behind the status bar while an action mode shows.
 */
public class WindowDelegate {
    public final Context context;
    public final Window window;
    public ViewGroup subDecor;
    public View actionModeView;
    public View statusGuard;
    public boolean overlayActionMode;
    public Rect tempRect1;
    public Rect tempRect2;

    public WindowDelegate(Context context, Window window) {
        this.context = context;
        this.window = window;
    }
}

// Stand-in for the maker's UI library: window blur controller.
package miuix.view;

import android.content.Context;
import android.view.View;

/**
 * Blurs what is behind a view; nothing is blurred here, the listener is only told to switch the
 * background. b is the view, d_2 whether blur may be used, e whether blur is on, g whether the
 * view follows the material of its sheet.
 */
public class j_2 {
    public final Context a;
    public final View b;
    public final i listener;
    public boolean d_2;
    public boolean e;
    public boolean g;

    public j_2(Context context, View view, boolean applyNow, i listener) {
        this.a = context;
        this.b = view;
        this.listener = listener;
    }

    /** Re-applies the state after a configuration change. */
    public void c() {
        if (listener != null) {
            listener.i(e);
        }
    }

    /** Turns blur on or off. */
    public void e(boolean enabled) {
        e = enabled && d_2;
        c();
    }

    /** Turns blur on or off when the window state changes. */
    public void g(boolean enabled) {
        e(enabled);
    }
}

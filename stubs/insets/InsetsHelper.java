// Stand-in for a library helper that fits a window's content to its system-bar insets.
package insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/** Pads a window's content view by the system bars and cutout of the given insets. */
public class InsetsHelper {
    public final Window window;

    public InsetsHelper(Window window) {
        this.window = window;
    }

    public void applyInsets(WindowInsets insets) {
        View content = window.getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
        content.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    }
}

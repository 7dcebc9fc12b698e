// Stand-in for AndroidX WindowInsetsControllerCompat (invented name windowcompat.InsetsControllerHost).
package windowcompat;

import android.view.Window;
import android.view.WindowInsetsController;

/** Holds a window's insets controller. */
public class InsetsControllerHost {
    public final WindowInsetsController controller;

    public InsetsControllerHost(Window window) {
        this.controller = window.getInsetsController();
    }
}

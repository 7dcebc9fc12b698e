// Stand-in for a UI library window-info record (the window and screen sizes, window type, mode and state).
package window;

import android.graphics.Point;

/**
 * What the UI library knows about the window an activity shows in.
 */
public class WindowInfo {
    public Point windowSize = new Point();
    public Point screenSize = new Point();
    public int windowType;
    public int windowMode;
    public int windowState;
}

// Stand-in for a UI library popup placement parameters (invented name PopupSpec; members as the app's code calls them).
package popup;

import android.graphics.Rect;

/** Inputs and results of placing a popup for a PopupPositioner. */
public class PopupSpec {
    public Rect anchorBounds = new Rect();
    public Rect displayFrame = new Rect();
    public Rect insets = new Rect();
    public Rect contentBounds = new Rect();
    /** One {width, height} pair per item, or null to size from contentBounds. */
    public int[][] itemSizes;
    public int maxWidth;
    public int maxHeight;
    public int minWidth;
    public int minHeight;
    public int contentWidth;
    public int contentHeight;
    public int width;
    public int height;
    public int gravity;
    public int layoutDirection;
}

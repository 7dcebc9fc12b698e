// Stand-in for a UI library popup placement parameters (invented name PositionParams; members as the app's code calls them).
package popup;

import android.graphics.Rect;

/** Inputs and results of placing a popup for a PositionStrategy. */
public class PositionParams {
    public Rect anchorBounds = new Rect();
    public Rect displayBounds = new Rect();
    public Rect margins = new Rect();
    public Rect contentBounds = new Rect();
    /** One {width, height} pair per item, or null to size from contentBounds. */
    public int[][] itemSizes;
    public int maxItemWidth;
    public int minWidth;
    public int minHeight;
    public int maxHeight;
    public int contentWidth;
    public int contentHeight;
    public int width;
    public int height;
    public int gravity;
    public int layoutDirection;
}

// Stand-in for a UI library popup placement parameters (invented name PositionParams; members as the app's code calls them).
package positioning;

import android.graphics.Rect;

/**
 * Inputs and results of placing a list popup: the anchor and bound rects, the measured item
 * sizes, and the popup size that the calculator settles on.
 */
public class PositionParams implements Cloneable {
    public Rect anchorRect = new Rect();
    public Rect anchorBounds = new Rect();
    public Rect boundsRect = new Rect();
    public Rect bounds = new Rect();
    public Rect displayFrame = new Rect();
    public Rect insets = new Rect();
    public Rect windowBounds = new Rect();
    /** One {width, height} pair per item. */
    public int[][] measuredSize;
    public int maxWidth;
    public int width;
    public int height;
    public int gravity;
    public int layoutDirection;

    /** A copy whose rects are copies too. */
    @Override
    public PositionParams clone() {
        PositionParams copy;
        try {
            copy = (PositionParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        copy.anchorRect = new Rect(anchorRect);
        copy.anchorBounds = new Rect(anchorBounds);
        copy.boundsRect = new Rect(boundsRect);
        copy.bounds = new Rect(bounds);
        copy.displayFrame = new Rect(displayFrame);
        copy.insets = new Rect(insets);
        copy.windowBounds = new Rect(windowBounds);
        return copy;
    }
}

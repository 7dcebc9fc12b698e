// Stand-in for a UI library base popup placement (invented name BasePositionCalculator; members as the app's code calls them).
package placement;

import positioning.PositionCalculator;
import positioning.PositionParams;

/**
 * Default placement: the popup is as wide as its widest item (capped at maxWidth) and as tall as
 * its items, and sits at the anchor's left edge just below it, kept inside the bounds.
 */
public class BasePositionCalculator implements PositionCalculator {
    public BasePositionCalculator() {
    }

    @Override
    public void prepare(PositionParams params) {
        int[][] sizes = params.measuredSize;
        if (sizes == null) {
            return;
        }
        int width = 0;
        int height = 0;
        for (int[] size : sizes) {
            width = Math.max(width, size[0]);
            height += size[1];
        }
        params.width = params.maxWidth > 0 ? Math.min(width, params.maxWidth) : width;
        params.height = height;
    }

    @Override
    public int computeLeft(PositionParams params) {
        int left = params.anchorRect.left;
        int right = params.boundsRect.right;
        if (!params.boundsRect.isEmpty() && left + params.width > right) {
            left = right - params.width;
        }
        return Math.max(left, params.boundsRect.left);
    }

    @Override
    public int computeTop(PositionParams params) {
        int top = params.anchorRect.bottom;
        int bottom = params.boundsRect.bottom;
        if (!params.boundsRect.isEmpty() && top + params.height > bottom) {
            top = bottom - params.height;
        }
        return Math.max(top, params.boundsRect.top);
    }
}

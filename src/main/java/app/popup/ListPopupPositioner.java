package app.popup;

import android.graphics.Rect;

import placement.BasePositionCalculator;
import positioning.PositionParams;

public final class ListPopupPositioner extends BasePositionCalculator {
    public ListPopupPositioner() {
    }

    // Keeps the popup at the anchor's top, shifting it up (and shrinking it if needed) to fit the bounds
    @Override
    public int computeTop(PositionParams positionParams) {
        Rect rect = positionParams.anchorRect;
        Rect rect2 = positionParams.boundsRect;
        int mmPopupHeight = positionParams.height;
        int mmAnchorTop = rect.top;
        int mmBoundsBottom = rect2.bottom;
        // Strict comparison: a popup ending exactly at the bounds bottom takes the shift path,
        // which gives the same top. Anchor top 700, height 300 and bounds 0..900 give top 600. A
        // popup taller than the bounds gets the bounds height and the bounds top.
        if (mmAnchorTop + mmPopupHeight < mmBoundsBottom) {
            return mmAnchorTop;
        }
        int mmTop = mmBoundsBottom - mmPopupHeight;
        int mmBoundsTop = rect2.top;
        if (mmTop < mmBoundsTop) {
            positionParams.height = mmBoundsBottom - mmBoundsTop;
            return mmBoundsTop;
        }
        return mmTop;
    }

    // Aligns the popup with the anchor's left edge, clamped to the bounds; updates the width accordingly
    @Override
    public int computeLeft(PositionParams positionParams) {
        int mmLeft;
        Rect rect = positionParams.anchorRect;
        Rect rect2 = positionParams.boundsRect;
        int mmPopupWidth = positionParams.width;
        int mmAnchorLeft = rect.left;
        int mmAnchorLeft2 = mmAnchorLeft + mmPopupWidth;
        int mmBoundsRight = rect2.right;
        // Anchor left 500, width 300 and bounds right 720 give left 420 and width 300. If the
        // bounds left is 450, the result is left 450 and width 270.
        if (mmAnchorLeft2 > mmBoundsRight) {
            mmLeft = mmBoundsRight - mmPopupWidth;
            mmAnchorLeft2 = mmBoundsRight;
        } else {
            mmLeft = mmAnchorLeft2 - mmPopupWidth;
        }
        int mmBoundsLeft = rect2.left;
        if (mmLeft < mmBoundsLeft) {
            mmLeft = mmBoundsLeft;
        }
        positionParams.width = mmAnchorLeft2 - mmLeft;
        return mmLeft;
    }
}

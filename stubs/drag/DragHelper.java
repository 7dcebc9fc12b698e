// Stand-in for the AndroidX view drag helper (invented name DragHelper; members as the app's code calls them).
package drag;

/**
 * The drag state of a draggable view: 0 idle, 1 dragging, 2 settling. Settling ends at once, as
 * animations here jump to their end.
 */
public class DragHelper {
    public int dragState;
    /** The view being dragged, or null. */
    public android.view.View capturedView;

    public boolean isDragging() {
        return dragState == 1;
    }

    public boolean isSettling() {
        return dragState == 2;
    }

    /** Advances settling; it is already done, so the state goes back to idle. */
    public boolean continueSettling() {
        if (dragState == 2) {
            setDragState(0);
        }
        return false;
    }

    /**
     * Settles the dragged view at (finalLeft, finalTop): it moves there at once and the state
     * becomes settling until continueSettling. False when there is no view or it is already there.
     */
    public boolean o(int finalLeft, int finalTop) {
        if (capturedView == null) {
            return false;
        }
        int dx = finalLeft - capturedView.getLeft();
        int dy = finalTop - capturedView.getTop();
        if (dx == 0 && dy == 0) {
            setDragState(0);
            return false;
        }
        capturedView.offsetLeftAndRight(dx);
        capturedView.offsetTopAndBottom(dy);
        setDragState(2);
        return true;
    }

    public void setDragState(int state) {
        this.dragState = state;
    }
}

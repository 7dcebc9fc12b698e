// Stand-in for the AndroidX view drag helper (invented name DragHelper; members as the app's code calls them).
package drag;

/**
 * The drag state of a draggable view: 0 idle, 1 dragging, 2 settling. Settling ends at once, as
 * animations here jump to their end.
 */
public class DragHelper {
    public int dragState;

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

    public void setDragState(int state) {
        this.dragState = state;
    }
}

// Stand-in for AndroidX ItemTouchHelper (fields and members as the app's code reads them by name).
package androidx.recyclerview.widget;

/**
 * Drags and swipes list items. Here it keeps the selected holder and the list it works on; with
 * no item being dragged there is nothing to scroll or move.
 */
public class ItemTouchHelper {
    /** The holder being dragged, or null. */
    public RecyclerView.ViewHolder mSelected;
    /** The list, or null. */
    public RecyclerView mRecyclerView;
    /** Scrolls the list while an item is dragged near its edge. */
    public final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSelected != null && scrollIfNecessary()) {
                moveIfNecessary(mSelected);
                mRecyclerView.removeCallbacks(this);
                mRecyclerView.postOnAnimation(this);
            }
        }
    };

    /** Works on the list from now on. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /** Scrolls when a dragged item is at an edge; true when it scrolled. */
    public boolean scrollIfNecessary() {
        if (mSelected == null || mRecyclerView == null) {
            return false;
        }
        android.view.View view = mSelected.itemView;
        int top = mRecyclerView.getPaddingTop();
        int bottom = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom();
        int dy = 0;
        if (view.getTop() + view.getTranslationY() < top && mRecyclerView.canScrollVertically(-1)) {
            dy = (int) (view.getTop() + view.getTranslationY() - top);
        } else if (view.getBottom() + view.getTranslationY() > bottom && mRecyclerView.canScrollVertically(1)) {
            dy = (int) (view.getBottom() + view.getTranslationY() - bottom);
        }
        if (dy == 0) {
            return false;
        }
        mRecyclerView.scrollBy(0, dy);
        return true;
    }

    /** Moves the dragged item over a neighbour; the adapter does the move through its own callback. */
    public void moveIfNecessary(RecyclerView.ViewHolder holder) {
    }
}

// Stand-in for AndroidX RecyclerView.AdapterDataObservable (obfuscated name and members as the app's code calls them).
package androidx.recyclerview.widget;

import android.database.Observable;

/** Tells an adapter's observers what changed in its data. */
public final class J_2 extends Observable<RecyclerView.AdapterDataObserver> {

    /** True when any observer is registered. */
    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    /** Everything may have changed. */
    public void notifyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    /** Items changed in place. */
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
        }
    }

    /** Items were inserted. */
    public void d(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    /** Items were removed. */
    public void e(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    /** Items were removed. */
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        e(positionStart, itemCount);
    }

    /** An item moved. */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }
}

// Stand-in for AndroidX RecyclerView.ViewHolder (obfuscated name and members as the app's code uses them).
package androidx.recyclerview.widget;

import android.view.View;

/** Holds the view of one adapter item and where that item is. */
public abstract class i0_2 {
    /** The item view. */
    public final View a;
    int position = -1;
    int itemViewType;
    RecyclerView owner;
    private int recyclableCount;

    public i0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.a = itemView;
    }

    /** The adapter position of the item, or -1 when the holder shows none. */
    public final int getAbsoluteAdapterPosition() {
        return position;
    }

    /** The adapter position of the item, or -1 when the holder shows none. */
    public final int getBindingAdapterPosition() {
        return position;
    }

    /** The item's view type. */
    public final int getItemViewType() {
        return itemViewType;
    }

    /** Marks the holder as (not) recyclable; calls nest. */
    public final void q(boolean recyclable) {
        recyclableCount = recyclable ? recyclableCount - 1 : recyclableCount + 1;
        if (recyclableCount < 0) {
            recyclableCount = 0;
        }
    }

    /** True when the holder is not recyclable now. */
    public final boolean isRecyclableBlocked() {
        return recyclableCount > 0;
    }

    /** True when the list ignores this holder (never here: every holder shows an item). */
    public final boolean k() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + position + "}";
    }
}

// Stand-in for AndroidX RecyclerView.Adapter (obfuscated name and members as the app's code calls and overrides them).
package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * Gives a list its items: how many, of which view type, how to make a holder and how to bind it.
 *
 * <p>The app's adapters override either the obfuscated or the usual names, so both exist: the
 * item count b()/getItemCount() and view type p()/getItemViewType() each answer through the
 * other when not overridden; holders are made through h(), whose base calls
 * onCreateViewHolder(); holders are bound through onBindViewHolder(), whose base calls g().
 */
public abstract class I {
    /** The observers of this adapter's data. */
    public final J_2 a_2 = new J_2();
    /** The same observers under their usual name. */
    public final J_2 mObservable = a_2;

    /** The number of items. */
    public int b() {
        return getItemCount();
    }

    /** The number of items. */
    public int getItemCount() {
        return b();
    }

    /** The view type of an item. */
    public int p(int position) {
        return 0;
    }

    /** The view type of an item. */
    public int getItemViewType(int position) {
        return p(position);
    }

    /** Makes a holder for the view type. */
    public i0_2 h(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    /** Makes a holder for the view type. */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException(getClass().getName() + " makes no view holders");
    }

    /** Binds a holder to an item. */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        g(holder, position);
    }

    /** Binds a holder to an item. */
    public void g(i0_2 holder, int position) {
    }

    /** Called when a list starts showing this adapter. */
    public void f(RecyclerView recyclerView) {
    }

    /** Called when a list stops showing this adapter. */
    public void j() {
    }

    /** Called when a holder is dropped. */
    public void k(i0_2 holder) {
    }

    /** Called when a holder's view leaves the list. */
    public void l(i0_2 holder) {
    }

    /** Everything may have changed: every item is bound again. */
    public final void e() {
        a_2.notifyChanged();
    }

    /** Everything may have changed: every item is bound again. */
    public void notifyDataSetChanged() {
        a_2.notifyChanged();
    }

    /** One item changed. */
    public final void notifyItemChanged(int position) {
        a_2.notifyItemRangeChanged(position, 1);
    }

    /** One item was inserted. */
    public final void notifyItemInserted(int position) {
        a_2.d(position, 1);
    }

    /** One item was removed. */
    public final void notifyItemRemoved(int position) {
        a_2.e(position, 1);
    }

    /** Makes and binds a holder, through whichever names the subclass overrides. */
    final i0_2 createAndBind(RecyclerView parent, int position) {
        int viewType = getItemViewType(position);
        i0_2 holder = h(parent, viewType);
        holder.itemViewType = viewType;
        bind(holder, position);
        return holder;
    }

    final void bind(i0_2 holder, int position) {
        holder.position = position;
        if (holder instanceof RecyclerView.ViewHolder) {
            onBindViewHolder((RecyclerView.ViewHolder) holder, position);
        } else {
            g(holder, position);
        }
    }
}

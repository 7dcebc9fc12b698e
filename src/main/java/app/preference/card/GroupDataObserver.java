package app.preference.card;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StateHolder;
import widget.cardgroup.CardGroupAdapter;

/**
 * Watches a card list's adapter: whenever its items change, the cached card positions (first,
 * middle, last, single) are thrown away (kind 0, a CardPreferenceAdapter) or computed again
 * (kind 1, a CardGroupAdapter), so rows get the right corners at their next bind.
 */
public final class GroupDataObserver extends RecyclerView.AdapterDataObserver {
    public final Object adapter;
    public final int kind;

    public GroupDataObserver(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public void refresh() {
        if (kind == 0) {
            CardPreferenceAdapter cardAdapter = (CardPreferenceAdapter) adapter;
            cardAdapter.itemStates = new StateHolder[cardAdapter.preferences.size()];
        } else {
            ((CardGroupAdapter) adapter).updatePositionStates();
        }
    }

    @Override
    public void onChanged() {
        refresh();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        refresh();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        refresh();
    }
}

package app.preference;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.AccessibilityDelegateCompat;

/**
 * Accessibility for the rows of a preference list: the list and the row delegate the list would
 * use by itself, which gets every call first.
 */
public final class ItemDelegateHolder {
    public final RecyclerView recyclerView;
    public final AccessibilityDelegateCompat delegate;

    public ItemDelegateHolder(RecyclerView recyclerView, AccessibilityDelegateCompat delegate) {
        this.recyclerView = recyclerView;
        this.delegate = delegate;
    }
}

package app.popup;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.ThemedSpinnerAdapter;

/**
 * Shows a spinner's adapter in a popup list: every call goes to the wrapped adapter, and each row
 * is its drop-down view. The popup's theme is handed to an adapter that can theme its views.
 */
public class PasswordLoadTask implements ListAdapter, SpinnerAdapter {
    public final SpinnerAdapter adapter;
    public final ListAdapter listAdapter;

    public PasswordLoadTask(SpinnerAdapter adapter, Resources.Theme theme) {
        this.adapter = adapter;
        this.listAdapter = adapter instanceof ListAdapter ? (ListAdapter) adapter : null;
        if (theme != null && adapter instanceof ThemedSpinnerAdapter) {
            ThemedSpinnerAdapter themed = (ThemedSpinnerAdapter) adapter;
            if (themed.getDropDownViewTheme() != theme) {
                themed.setDropDownViewTheme(theme);
            }
        }
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter == null ? null : adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter == null ? -1L : adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return adapter == null ? null : adapter.getDropDownView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return listAdapter == null || listAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return listAdapter == null || listAdapter.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
}

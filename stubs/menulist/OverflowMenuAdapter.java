// Stand-in for a UI library overflow menu adapter (invented name OverflowMenuAdapter; members as the app's code calls them).
package menulist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import menu.ExpandedMenuPresenter;
import menu.MenuItemModel;

/** Lists the overflow items of the presenter's menu, one row per item from itemLayoutRes. */
public class OverflowMenuAdapter extends BaseAdapter {
    public final ExpandedMenuPresenter presenter;

    public OverflowMenuAdapter(ExpandedMenuPresenter presenter) {
        this.presenter = presenter;
    }

    private List<MenuItemModel> items() {
        if (presenter.menu == null) {
            return Collections.emptyList();
        }
        presenter.menu.refreshActionItems();
        return presenter.menu.overflowItems;
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public MenuItemModel getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = presenter.itemLayoutRes != 0
                    ? presenter.inflater.inflate(presenter.itemLayoutRes, parent, false)
                    : new TextView(parent.getContext());
        }
        MenuItemModel item = getItem(position);
        TextView title = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            title.setText(item.getTitle());
        }
        view.setEnabled(item.isEnabled());
        return view;
    }
}

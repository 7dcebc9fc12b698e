// Stand-in for a UI library list menu presenter (invented name ExpandedMenuPresenter; members as the app's code calls them).
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import menulist.OverflowMenuAdapter;
import miuix.appcompat.internal.view.menu.ExpandedMenuView;

/**
 * Shows a menu's overflow items as a list (the expanded view, inflated from layoutRes) and
 * performs the item that is clicked.
 */
public class ExpandedMenuPresenter implements AdapterView.OnItemClickListener {
    public final int layoutRes;
    public final int itemLayoutRes;
    public Context context;
    public LayoutInflater inflater;
    public MenuBuilder menu;
    public OverflowMenuAdapter adapter;
    public ExpandedMenuView expandedView;

    public ExpandedMenuPresenter(int layoutRes, int itemLayoutRes) {
        this.layoutRes = layoutRes;
        this.itemLayoutRes = itemLayoutRes;
    }

    /** Binds the presenter to the menu it shows. */
    public void initForMenu(Context context, MenuBuilder menu) {
        if (this.context == null) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }
        this.menu = menu;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Refreshes the list after the menu changed. */
    public void updateMenuView(boolean cleared) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The menu closed; the presenter lets go of it. */
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu == this.menu) {
            menu.removePresenter(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (menu != null && adapter != null) {
            menu.performItemAction(adapter.getItem(position), 0);
        }
    }
}

/*
 * Shows a menu's visible items in an anchored dropdown. The constructor wires a MenuItemAdapter
 * with an empty list plus click, dismiss and drawer dispatchers. onChanged rebuilds the list from
 * a menu whenever it changes. The show methods go through canShow before showing.
 */
package app.popup;

import app.actionsheet.DismissDispatcher;
import app.actionsheet.ItemClickDispatcher;
import app.actionsheet.MenuCallback;
import app.actionsheet.MenuItemAdapter;
import autofill2.PasswordSaveManager;
import drawer.DrawerController;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

/**
 * Dropdown menu popup window with menu item management.
 */
public final class MenuPopupWindow extends popupwindow.AnchorPositioner implements MenuCallback {

    public final PasswordSaveManager menuBuilder;
    public final MenuItemAdapter menuAdapter;
    public View lastAnchor;

    public MenuPopupWindow(PasswordSaveManager menuBuilder, Context context) {
        super(context, null);
        this.menuBuilder = menuBuilder;

        MenuItemAdapter adapter = new MenuItemAdapter();
        adapter.inflater = LayoutInflater.from(context);
        adapter.items = new ArrayList<>();
        this.menuAdapter = adapter;

        setAdapter(adapter);
        itemClickListener = new ItemClickDispatcher(0, this);
        dismissListener = new DismissDispatcher(0, this);
        drawerController = new DrawerController(4, this);
    }

    @Override
    public final void onChanged(Menu menu) {
        MenuItemAdapter adapter = this.menuAdapter;
        ArrayList items = adapter.items;
        items.clear();
        if (menu != null) {
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    items.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showAsDropDown(View anchor) {
        // The anchor is recorded even when canShow refuses to show.
        this.lastAnchor = anchor;
        if (canShow(anchor)) {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        if (canShow(parent)) {
            // The popup is placed against the root view of parent rather than parent itself.
            super.showAtLocation(parent.getRootView(), gravity, x, y);
        }
    }
}

// Stand-in for Material NavigationBarMenuView's item click listener (invented name).
package app.navigationbar;

import android.view.MenuItem;
import android.view.View;

import navigation.NavigationBarMenuView;

/** Selects an item when its view is clicked, unless the menu handles the item's action. */
public final class NavigationBarAccessibilityHelper implements View.OnClickListener {
    public final NavigationBarMenuView menuView;

    public NavigationBarAccessibilityHelper(NavigationBarMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View view) {
        MenuItem item = ((NavigationBarItem) view).getItemData();
        if (item == null || menuView.menu == null) {
            return;
        }
        if (!menuView.menu.performItemAction(item, 0)) {
            item.setChecked(true);
        }
        NavigationBarItem[] items = menuView.menuItemViews;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == view) {
                    menuView.selectedItemId = item.getItemId();
                    menuView.selectedItemPosition = i;
                }
            }
        }
        if (menuView.presenter != null) {
            menuView.presenter.updateMenuView(false);
        }
    }
}

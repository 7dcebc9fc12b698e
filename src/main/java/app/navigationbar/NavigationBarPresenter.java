/*
 * Keeps a NavigationBarMenuView's item views in step with its menu. A requested rebuild, or a menu
 * whose item count differs from the number of views, goes to buildItems; otherwise the selected id
 * and position are taken from the checked menu items and each existing view gets its layout style,
 * label mode, shifting flag and item data again. The updating flag makes the method return at once
 * while it is set, so updates started from inside an update do nothing.
 */
package app.navigationbar;

import android.view.MenuItem;

import navigation.NavigationBarMenuView;
import widget2.i;
import widget2.j_2;

public final class NavigationBarPresenter {
    public NavigationBarMenuView navigationBarView;
    public boolean updating;
    public int updateCount;

    /**
     * rebuild true skips all in-place work and recreates every item view through buildItems.
     */
    public final void updateMenuView(boolean rebuild) {
        NavigationBarItem[] itemViews;
        boolean shifting;
        if (this.updating) {
            return;
        }
        if (rebuild) {
            this.navigationBarView.buildItems();
            return;
        }
        NavigationBarMenuView navigationBarView = this.navigationBarView;
        i menuBuilder = navigationBarView.menu;
        // Nothing is done before the view has a menu and has built its item views.
        if (menuBuilder == null || (itemViews = navigationBarView.menuItemViews) == null) {
            return;
        }
        int size = menuBuilder.e.size();
        if (size != itemViews.length) {
            navigationBarView.buildItems();
            return;
        }
        // If several items report checked, the last one in menu order ends up as the selection.
        for (int i = 0; i < size; i++) {
            MenuItem item = navigationBarView.menu.getItem(i);
            if (item.isChecked()) {
                navigationBarView.selectedItemId = item.getItemId();
                navigationBarView.selectedItemPosition = i;
            }
        }
        int labelVisibilityMode = navigationBarView.labelVisibilityMode;
        int visibleItems = navigationBarView.menu.h().size();
        // -1 is the automatic mode: with 4 visible items shifting is true, with 3 it is false; any
        // other mode shifts only when it is 0.
        if (labelVisibilityMode == -1) {
            shifting = visibleItems > 3;
        } else {
            shifting = labelVisibilityMode == 0;
        }
        for (int i = 0; i < size; i++) {
            // The view's presenter is flagged as updating around each item so any updateMenuView
            // call reached from these setters returns early.
            navigationBarView.presenter.updating = true;
            if (navigationBarView.menuItemViews[i].getLayoutStyle() != navigationBarView.getLayoutStyle()) {
                navigationBarView.menuItemViews[i].setLayoutStyle(navigationBarView.getLayoutStyle());
                navigationBarView.menuItemViews[i].updateLayout();
            }
            navigationBarView.menuItemViews[i].setLabelVisibilityMode(navigationBarView.labelVisibilityMode);
            navigationBarView.menuItemViews[i].setShifting(shifting);
            navigationBarView.menuItemViews[i].setItemData((j_2) navigationBarView.menu.getItem(i));
            navigationBarView.presenter.updating = false;
        }
    }
}

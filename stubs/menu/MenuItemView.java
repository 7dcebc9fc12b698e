// Stand-in for a UI library submenu (invented name MenuItemView; members as the app's code calls them).
package menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/** A submenu: a menu of its own under one item of its parent menu. */
public class MenuItemView extends MenuBuilder implements SubMenu {
    public final MenuBuilder parentMenu;
    public final MenuItemModel item;
    public CharSequence headerTitle;
    public Drawable headerIcon;
    public View headerView;

    public MenuItemView(Context context, MenuBuilder parentMenu, MenuItemModel item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        return parentMenu.getRootMenu();
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        headerTitle = context.getString(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        headerTitle = title;
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        headerIcon = context.getDrawable(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        headerIcon = icon;
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        headerView = view;
        return this;
    }

    @Override
    public void clearHeader() {
        headerTitle = null;
        headerIcon = null;
        headerView = null;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        item.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return item;
    }
}

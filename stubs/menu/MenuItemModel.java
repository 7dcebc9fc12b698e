// Stand-in for a UI library menu item (invented name MenuItemModel; members as the app's code calls them).
package menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One item of a MenuBuilder. It keeps what the code sets on it; a click goes to its own click
 * listener first, then to its intent, then to the menu's item listener (see MenuBuilder).
 */
public class MenuItemModel implements MenuItem {
    public final MenuBuilder menu;
    public final int groupId;
    public final int itemId;
    public final int order;
    public CharSequence title;
    public CharSequence titleCondensed;
    public Intent intent;
    public Drawable icon;
    public int iconRes;
    public char numericShortcut;
    public char alphabeticShortcut;
    public boolean checkable;
    public boolean checked;
    public boolean visible = true;
    public boolean enabled = true;
    /** Whether checking this item unchecks the others of its group. */
    public boolean exclusive;
    public MenuItemView subMenu;
    public MenuItem.OnMenuItemClickListener clickListener;
    public MenuItem.OnActionExpandListener expandListener;
    public View actionView;
    public ActionProvider actionProvider;
    public boolean actionViewExpanded;
    public int showAsAction;

    public MenuItemModel(MenuBuilder menu, int groupId, int itemId, int order, CharSequence title) {
        this.menu = menu;
        this.groupId = groupId;
        this.itemId = itemId;
        this.order = order;
        this.title = title;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        changed();
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        return setTitle(menu != null ? menu.context.getString(title) : null);
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        this.iconRes = 0;
        changed();
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        this.icon = null;
        this.iconRes = iconRes;
        changed();
        return this;
    }

    @Override
    public Drawable getIcon() {
        if (icon == null && iconRes != 0 && menu != null) {
            icon = menu.context.getDrawable(iconRes);
        }
        return icon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        this.numericShortcut = numericChar;
        this.alphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        this.numericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return numericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        this.alphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return alphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        changed();
        return this;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    /** Checks this item; an exclusive item unchecks the other exclusive items of its group. */
    @Override
    public MenuItem setChecked(boolean checked) {
        if (checked && exclusive && menu != null) {
            menu.setExclusiveItemChecked(this);
        } else {
            this.checked = checked;
            changed();
        }
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        this.visible = visible;
        changed();
        return this;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        changed();
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean hasSubMenu() {
        return subMenu != null;
    }

    @Override
    public SubMenu getSubMenu() {
        return subMenu;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        this.showAsAction = actionEnum;
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        this.actionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        if (menu != null) {
            this.actionView = android.view.LayoutInflater.from(menu.context).inflate(resId, null, false);
        }
        return this;
    }

    @Override
    public View getActionView() {
        return actionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return actionProvider;
    }

    @Override
    public boolean expandActionView() {
        if (actionView == null || actionViewExpanded) {
            return false;
        }
        if (expandListener != null && !expandListener.onMenuItemActionExpand(this)) {
            return false;
        }
        actionViewExpanded = true;
        return true;
    }

    @Override
    public boolean collapseActionView() {
        if (!actionViewExpanded) {
            return false;
        }
        if (expandListener != null && !expandListener.onMenuItemActionCollapse(this)) {
            return false;
        }
        actionViewExpanded = false;
        return true;
    }

    @Override
    public boolean isActionViewExpanded() {
        return actionViewExpanded;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        this.expandListener = listener;
        return this;
    }

    /** Runs the item: its click listener, else its intent, else the menu's item listener. */
    public boolean invoke() {
        if (clickListener != null && clickListener.onMenuItemClick(this)) {
            return true;
        }
        if (menu != null && menu.dispatchItemSelected(this)) {
            return true;
        }
        if (intent != null && menu != null) {
            try {
                menu.context.startActivity(intent);
                return true;
            } catch (android.content.ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    private void changed() {
        if (menu != null) {
            menu.onItemsChanged(false);
        }
    }

    @Override
    public String toString() {
        return title != null ? title.toString() : "";
    }
}

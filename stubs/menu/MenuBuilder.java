// Stand-in for a UI library menu (invented name MenuBuilder; members as the app's code calls them).
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A real menu: it holds its items in order, finds and removes them, and performs an item by
 * calling the code's handlers (the item's click listener, then the menu's item listener, then the
 * item's intent). Presenters attached to it are told when items change; action and overflow items
 * are split as on a phone: items shown as actions when they ask for it, the rest in the overflow.
 */
public class MenuBuilder implements Menu {
    public final Context context;
    public final ArrayList<MenuItemModel> items = new ArrayList<>();
    public final ArrayList<MenuItemModel> actionItems = new ArrayList<>();
    public final ArrayList<MenuItemModel> overflowItems = new ArrayList<>();
    public final ArrayList<ExpandedMenuPresenter> presenters = new ArrayList<>();
    /** Told of performed items that their own listener did not handle. */
    public MenuItem.OnMenuItemClickListener itemListener;
    public boolean structureChanged;
    public boolean itemsChanged;
    public boolean qwertyMode;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    /** Makes the item object for an added entry. */
    public MenuItemModel createItem(int groupId, int itemId, int order, CharSequence title) {
        return new MenuItemModel(this, groupId, itemId, order, title);
    }

    public MenuItemModel addInternal(int groupId, int itemId, int order, CharSequence title) {
        MenuItemModel item = createItem(groupId, itemId, order, title);
        int index = items.size();
        while (index > 0 && items.get(index - 1).order > order) {
            index--;
        }
        items.add(index, item);
        onItemsChanged(true);
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return addInternal(0, 0, 0, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return addInternal(0, 0, 0, context.getString(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addInternal(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addInternal(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return addSubMenu(0, 0, 0, title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return addSubMenu(0, 0, 0, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemModel item = addInternal(groupId, itemId, order, title);
        MenuItemView subMenu = new MenuItemView(context, this, item);
        item.subMenu = subMenu;
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return addSubMenu(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
            Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivityOptions(caller, specifics, intent, 0);
        if ((flags & Menu.FLAG_APPEND_TO_GROUP) == 0) {
            removeGroup(groupId);
        }
        for (int i = 0; i < infos.size(); i++) {
            ResolveInfo ri = infos.get(i);
            Intent rintent = new Intent(ri.specificIndex < 0 ? intent : specifics[ri.specificIndex]);
            rintent.setComponent(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name));
            MenuItem item = add(groupId, itemId, order, ri.loadLabel(pm)).setIcon(ri.loadIcon(pm)).setIntent(rintent);
            if (outSpecificItems != null && ri.specificIndex >= 0) {
                outSpecificItems[ri.specificIndex] = item;
            }
        }
        return infos.size();
    }

    @Override
    public void removeItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemId == id) {
                items.remove(i);
                onItemsChanged(true);
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        if (items.removeIf(item -> item.groupId == groupId)) {
            onItemsChanged(true);
        }
    }

    @Override
    public void clear() {
        items.clear();
        onItemsChanged(true);
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (MenuItemModel item : items) {
            if (item.groupId == group) {
                item.exclusive = exclusive;
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (MenuItemModel item : items) {
            if (item.groupId == group) {
                item.visible = visible;
            }
        }
        onItemsChanged(true);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (MenuItemModel item : items) {
            if (item.groupId == group) {
                item.enabled = enabled;
            }
        }
        onItemsChanged(false);
    }

    @Override
    public boolean hasVisibleItems() {
        for (MenuItemModel item : items) {
            if (item.visible) {
                return true;
            }
        }
        return false;
    }

    /** Finds an item by id, also inside submenus. */
    @Override
    public MenuItem findItem(int id) {
        for (MenuItemModel item : items) {
            if (item.itemId == id) {
                return item;
            }
            if (item.subMenu != null) {
                MenuItem found = item.subMenu.findItem(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public void close() {
        close(true);
    }

    /** Closes the menu: the presenters showing it are told. */
    public void close(boolean allMenusAreClosing) {
        for (ExpandedMenuPresenter presenter : new ArrayList<>(presenters)) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        MenuItemModel item = findShortcut(keyCode, event);
        return item != null && performItemAction(item, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return findShortcut(keyCode, event) != null;
    }

    private MenuItemModel findShortcut(int keyCode, KeyEvent event) {
        char c = (char) event.getUnicodeChar();
        if (c == 0) {
            return null;
        }
        for (MenuItemModel item : items) {
            char shortcut = qwertyMode ? item.alphabeticShortcut : item.numericShortcut;
            if (item.enabled && shortcut != 0 && Character.toLowerCase(shortcut) == Character.toLowerCase(c)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        MenuItem item = findItem(id);
        return item != null && performItemAction(item, flags);
    }

    /** Performs an enabled item; the menu closes afterwards unless FLAG_PERFORM_NO_CLOSE is set. */
    public boolean performItemAction(MenuItem item, int flags) {
        if (!(item instanceof MenuItemModel) || !item.isEnabled()) {
            return false;
        }
        MenuItemModel model = (MenuItemModel) item;
        if (model.hasSubMenu()) {
            return true;
        }
        boolean handled = model.invoke();
        if ((flags & Menu.FLAG_PERFORM_NO_CLOSE) == 0) {
            close(true);
        }
        return handled;
    }

    /** Gives an item to the menu's item listener (the root menu's for a submenu). */
    public boolean dispatchItemSelected(MenuItem item) {
        MenuBuilder root = getRootMenu();
        return root.itemListener != null && root.itemListener.onMenuItemClick(item);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        this.qwertyMode = isQwerty;
    }

    /** The top menu; a menu is its own root. */
    public MenuBuilder getRootMenu() {
        return this;
    }

    /** Unchecks the other exclusive items of the item's group and checks the item. */
    public void setExclusiveItemChecked(MenuItemModel checkedItem) {
        for (MenuItemModel item : items) {
            if (item.groupId == checkedItem.groupId && item.exclusive && item.checkable) {
                item.checked = item == checkedItem;
            }
        }
        onItemsChanged(false);
    }

    /** Records a change and lets the presenters refresh their views. */
    public void onItemsChanged(boolean structureChanged) {
        if (structureChanged) {
            this.structureChanged = true;
        }
        this.itemsChanged = true;
        for (ExpandedMenuPresenter presenter : presenters) {
            presenter.updateMenuView(structureChanged);
        }
    }

    /** The visible items in order. */
    public ArrayList<MenuItemModel> getVisibleItems() {
        ArrayList<MenuItemModel> visible = new ArrayList<>();
        for (MenuItemModel item : items) {
            if (item.visible) {
                visible.add(item);
            }
        }
        return visible;
    }

    /** Splits the visible items into action items and overflow items. */
    public void refreshActionItems() {
        actionItems.clear();
        overflowItems.clear();
        for (MenuItemModel item : getVisibleItems()) {
            if ((item.showAsAction & (MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_IF_ROOM)) != 0) {
                actionItems.add(item);
            } else {
                overflowItems.add(item);
            }
        }
    }

    /** Attaches a presenter that shows this menu. */
    public void addPresenter(ExpandedMenuPresenter presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
        presenter.initForMenu(context, this);
    }

    public void removePresenter(ExpandedMenuPresenter presenter) {
        presenters.remove(presenter);
    }
}

// Stand-in for a UI library checkable menu list entry (invented name SelectableEntry; members as the app's code calls them).
package menuadapter;

import menu.MenuItemModel;

/**
 * A row that can be checked, or a group header. checkState 3 is checked and 2 unchecked; 0 means
 * the row has no check state of its own and follows its menu item.
 */
public class SelectableEntry extends AdapterEntry {
    public boolean header;
    public int checkState;

    public SelectableEntry(MenuItemModel menuItem, boolean header) {
        super(menuItem);
        this.header = header;
    }

    public boolean isChecked() {
        if (checkState == 0) {
            return menuItem != null && menuItem.isChecked();
        }
        return checkState == 3;
    }
}

// Stand-in for a UI library submenu click listener (invented name PopupItemClickListener; members as the app's code calls them).
package app.popup;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.actionsheet.ItemClickHandler;

/**
 * Clicks in a submenu: the item goes to the popup's menu-item callback and the popup closes for
 * an enabled item, as for the main list.
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final ItemClickHandler handler;
    public final BaseAdapter adapter;

    public PopupItemClickListener(ItemClickHandler handler, BaseAdapter adapter) {
        this.handler = handler;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupwindow.AnchorPositioner popup = (popupwindow.AnchorPositioner) handler.target;
        Object item = adapter.getItem(position);
        MenuItem menuItem = item instanceof MenuItem ? (MenuItem) item : null;
        if (popup.menuItemClickCallback != null) {
            popup.menuItemClickCallback.onMenuItemClick(menuItem);
        }
        if (menuItem != null && menuItem.isEnabled() && popup.isShowing() && !popup.keepShowing) {
            popup.dismiss();
        }
    }
}

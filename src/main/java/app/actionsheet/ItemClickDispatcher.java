/*
 * One list click listener whose kind picks the target: kind 0 a MenuPopupWindow, kind 1 an
 * AnchorPositioner and any other kind a PopupHelper. For the two list kinds the clicked position
 * is shifted past header views and checked against the adapter before being forwarded; for menus,
 * an item with a sub menu stores a SubMenuDismissListener, a plain item runs the builder's click
 * callback, and the popup is dismissed either way.
 */
package app.actionsheet;

import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.dropdown.AnchorPositioner;
import host.WrappedHost;
import app.passwords.security.SharedCallbackHandler;
import app.popup.MenuPopupWindow;
import app.popup.PopupHelper;
import app.totp2.TotpCaptchaPhoneFragment;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            default:
                PopupHelper popupHelper = (PopupHelper) this.target;
                // Example: with 1 header and position 3, listPosition is 2; a header click gives a
                // negative value and is dropped, as is any position at or past the adapter count.
                int listPosition = position - popupHelper.listView.getHeaderViewsCount();
                if (popupHelper.itemClickListener != null && listPosition >= 0 && listPosition < popupHelper.adapter.getCount()) {
                    popupHelper.itemClickListener.onItemClick(adapterView, view, listPosition, id);
                }
                break;
            case 1:
                AnchorPositioner anchorPositioner = (AnchorPositioner) this.target;
                int anchoredPosition = position - anchorPositioner.listView.getHeaderViewsCount();
                if (anchorPositioner.itemClickListener != null && anchoredPosition >= 0 && anchoredPosition < ((Adapter) anchorPositioner.adapter).getCount()) {
                    anchorPositioner.itemClickListener.onItemClick(adapterView, view, anchoredPosition, id);
                }
                break;
            case 0:
                MenuPopupWindow menuPopupWindow = (MenuPopupWindow) this.target;
                // Menu positions index the adapter's items directly, with no header offset.
                MenuItem item = (MenuItem) menuPopupWindow.menuAdapter.items.get(position);
                if (item.hasSubMenu()) {
                    SubMenu subMenu = item.getSubMenu();
                    menuPopupWindow.pendingSubMenuListener = new SubMenuDismissListener(menuPopupWindow, subMenu);
                } else {
                    // The cast expects a SharedCallbackHandler whose owner wraps a
                    // TotpCaptchaPhoneFragment; the payload becomes the fragment's pending info
                    // and is opened in detail.
                    SharedCallbackHandler handler = (SharedCallbackHandler) menuPopupWindow.menuBuilder.itemClickCallback;
                    if (handler != null) {
                        final TotpCaptchaPhoneFragment totpCaptchaPhoneFragment = (TotpCaptchaPhoneFragment) ((WrappedHost) handler.owner).delegate;
                        Object data = handler.payload;
                        totpCaptchaPhoneFragment.pendingInfo = (PasswordDisplayInfo) data;
                        totpCaptchaPhoneFragment.navigateToPasswordDetail(totpCaptchaPhoneFragment.pendingInfo);
                    }
                }
                menuPopupWindow.dismiss();
        }
    }
    
}

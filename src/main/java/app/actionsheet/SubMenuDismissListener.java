/*
 * Dismiss listener that turns a closed MenuPopupWindow into its sub menu: it clears the owner's
 * pending listener, refills the owner with the sub menu's items and shows it again from the same
 * anchor view.
 */
package app.actionsheet;

import android.view.SubMenu;
import android.widget.PopupWindow;

import app.popup.MenuPopupWindow;

public final class SubMenuDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupWindow owner;
    public final SubMenu subMenu;

    public SubMenuDismissListener(MenuPopupWindow owner, SubMenu subMenu) {
        this.owner = owner;
        this.subMenu = subMenu;
    }

    // Reopens the popup showing the chosen sub menu
    @Override
    public final void onDismiss() {
        MenuPopupWindow owner = this.owner;
        owner.pendingSubMenuListener = null;
        owner.populateMenu(subMenu);
        owner.showAsDropDown(owner.anchorView);
    }
}

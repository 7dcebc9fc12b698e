/*
 * One dismiss listener whose kind picks the target type: kind 0 does nothing beyond dereferencing
 * a MenuPopupWindow's menu builder, kind 1 forwards to an AnchorPositioner's listener, and any
 * other kind notifies a PopupDismissObserver.
 */
package app.actionsheet;

import android.widget.PopupWindow;

import app.dropdown.AnchorPositioner;
import app.menu.PopupDismissObserver;
import app.popup.MenuPopupWindow;

public final class DismissDispatcher implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                // Only requires the menu builder to be present
                ((MenuPopupWindow) this.target).menuBuilder.getClass();
                break;
            case 1:
                PopupWindow.OnDismissListener onDismissListener = ((AnchorPositioner) this.target).dismissListener;
                // A null listener turns the dismissal into a no-op.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                    break;
                }
                break;
            default:
                ((PopupDismissObserver) this.target).onPopupDismissed();
        }
    }
}

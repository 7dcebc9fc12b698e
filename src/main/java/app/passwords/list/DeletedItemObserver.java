/*
 * Updates the recently deleted list when the view model reports a purged item. It removes the item
 * from the adapter by accountUuid and refreshes the empty state. If the purged item was the
 * fragment's current selection, it clears that selection, and in theme mode 3 it opens the default
 * content. kind 0 handles PasskeyDisplayInfo and any other value handles PasswordDisplayInfo.
 * RecentlyDeletedFragment registers kind 0 on statusState and kind 1 on detailState.
 */
package app.passwords.list;

import androidx.lifecycle.Observer;

import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

public final class DeletedItemObserver implements Observer {
    public final int kind;
    public final RecentlyDeletedFragment fragment;

    public DeletedItemObserver(RecentlyDeletedFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                PasskeyDisplayInfo passkeyDisplayInfo = (PasskeyDisplayInfo) obj;
                RecentlyDeletedFragment recentlyDeletedFragment = fragment;
                recentlyDeletedFragment.adapter.removeByLabel(passkeyDisplayInfo.accountUuid);
                recentlyDeletedFragment.updateEmptyState();
                PasskeyDisplayInfo passkeyDisplayInfo2 = recentlyDeletedFragment.selectedPasskey;
                // The selection is cleared only when the UUIDs match. Otherwise onActivityCreated
                // could later reopen the detail of an item that no longer exists.
                if (passkeyDisplayInfo2 != null && passkeyDisplayInfo2.accountUuid.equals(passkeyDisplayInfo.accountUuid)) {
                    recentlyDeletedFragment.selectedPasskey = null;
                }
                // In theme mode 3, the default content opens even when the purged item was not the
                // selected one.
                if (recentlyDeletedFragment.themeMode == 3) {
                    recentlyDeletedFragment.openDefaultContent();
                    return;
                }
                return;
            default:
                // Any kind other than 0 casts to PasswordDisplayInfo, so an emission of a
                // different type throws ClassCastException.
                PasswordDisplayInfo passwordDisplayInfo = (PasswordDisplayInfo) obj;
                RecentlyDeletedFragment recentlyDeletedFragment2 = fragment;
                recentlyDeletedFragment2.adapter.removeByLabel(passwordDisplayInfo.accountUuid);
                recentlyDeletedFragment2.updateEmptyState();
                PasswordDisplayInfo passwordDisplayInfo2 = recentlyDeletedFragment2.selectedPassword;
                if (passwordDisplayInfo2 != null && passwordDisplayInfo2.accountUuid.equals(passwordDisplayInfo.accountUuid)) {
                    recentlyDeletedFragment2.selectedPassword = null;
                }
                if (recentlyDeletedFragment2.themeMode == 3) {
                    recentlyDeletedFragment2.openDefaultContent();
                    return;
                }
                return;
        }
    }
}

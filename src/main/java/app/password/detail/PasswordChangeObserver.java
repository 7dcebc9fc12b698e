/*
 * Reacts to password changes for the all-passwords screen, with mode choosing the reaction. Mode 0
 * treats the value as an edited entry: it posts a replace-and-resort PasswordItemUpdater and
 * stores the entry in displayInfos. Mode 1 treats it as a deleted entry: it posts a removal and
 * drops the entry from displayInfos. It also clears a matching pendingDisplayInfo and opens the
 * default content when themeMode is 3. Other modes perform the removal without the availability
 * check or the search refresh; only modes 0 and 1 re-run the search query.
 */
package app.password.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import app.cloudrequest.UiUtils;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

public final class PasswordChangeObserver implements Observer {
    public final int mode;
    public final AllPasswordsFragment fragment;

    public PasswordChangeObserver(AllPasswordsFragment allPasswordsFragment, int i) {
        this.mode = i;
        this.fragment = allPasswordsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                PasswordDisplayInfo passwordDisplayInfo = (PasswordDisplayInfo) obj;
                AllPasswordsFragment allPasswordsFragment = this.fragment;
                // Modes 0 and 1 do nothing at all when UiUtils reports the fragment as
                // unavailable.
                if (!UiUtils.isFragmentUnavailable(allPasswordsFragment)) {
                    if (passwordDisplayInfo != null) {
                        View view = allPasswordsFragment.recyclerView;
                        // Without a recycler view, neither the list nor displayInfos changes; with
                        // one, the map changes at once while the list changes only when the posted
                        // runnable runs.
                        if (view != null) {
                            // PasswordItemUpdater with mode 1 takes its replace-and-resort branch.
                            view.post(new PasswordItemUpdater(allPasswordsFragment, passwordDisplayInfo, 1));
                            allPasswordsFragment.displayInfos.put(passwordDisplayInfo.accountUuid, passwordDisplayInfo);
                            allPasswordsFragment.refreshEmptyState();
                        }
                    } else {
                        // A null value changes no list state, yet the search below still re-runs.
                        allPasswordsFragment.getClass();
                    }
                    allPasswordsFragment.searchManager.queryData(allPasswordsFragment.M0());
                    return;
                }
                return;
            case 1:
                PasswordDisplayInfo passwordDisplayInfo2 = (PasswordDisplayInfo) obj;
                AllPasswordsFragment allPasswordsFragment2 = this.fragment;
                if (!UiUtils.isFragmentUnavailable(allPasswordsFragment2)) {
                    if (passwordDisplayInfo2 != null) {
                        View view2 = allPasswordsFragment2.recyclerView;
                        if (view2 != null) {
                            // PasswordItemUpdater with mode 0 removes the row, and its header if
                            // that section becomes empty.
                            view2.post(new PasswordItemUpdater(allPasswordsFragment2, passwordDisplayInfo2, 0));
                            allPasswordsFragment2.displayInfos.remove(passwordDisplayInfo2.accountUuid);
                            allPasswordsFragment2.refreshEmptyState();
                        }
                    } else {
                        allPasswordsFragment2.getClass();
                    }
                    allPasswordsFragment2.searchManager.queryData(allPasswordsFragment2.M0());
                    PasswordDisplayInfo passwordDisplayInfo3 = allPasswordsFragment2.pendingDisplayInfo;
                    // pendingDisplayInfo is cleared only when its UUID matches the deleted entry.
                    if (passwordDisplayInfo3 != null && passwordDisplayInfo2 != null && passwordDisplayInfo3.accountUuid.equals(passwordDisplayInfo2.accountUuid)) {
                        allPasswordsFragment2.pendingDisplayInfo = null;
                    }
                    if (allPasswordsFragment2.themeMode == 3) {
                        allPasswordsFragment2.openDefaultContent();
                        return;
                    }
                    return;
                }
                return;
            default:
                PasswordDisplayInfo passwordDisplayInfo4 = (PasswordDisplayInfo) obj;
                AllPasswordsFragment allPasswordsFragment3 = this.fragment;
                // Unlike modes 0 and 1, this path skips the availability check and the search
                // refresh.
                if (passwordDisplayInfo4 != null) {
                    View view3 = allPasswordsFragment3.recyclerView;
                    if (view3 != null) {
                        view3.post(new PasswordItemUpdater(allPasswordsFragment3, passwordDisplayInfo4, 0));
                        allPasswordsFragment3.displayInfos.remove(passwordDisplayInfo4.accountUuid);
                        allPasswordsFragment3.refreshEmptyState();
                    }
                } else {
                    allPasswordsFragment3.getClass();
                }
                if (allPasswordsFragment3.themeMode == 3) {
                    allPasswordsFragment3.openDefaultContent();
                    return;
                }
                return;
        }
    }
}

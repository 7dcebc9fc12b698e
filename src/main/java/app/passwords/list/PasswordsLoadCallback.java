/*
 * Receives the password half of a load started by RecentlyDeletedFragment.loadItems. It cancels
 * the pending timed refresh, stores the list in the shared password reference, then merges it with
 * the passkey reference, which is possibly still null and treated as empty. It then updates the
 * adapter. Whichever callback arrives second produces the full merged list.
 */
package app.passwords.list;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.credential4.FetchCallback;

public final class PasswordsLoadCallback implements FetchCallback {

    public final AtomicReference passkeysRef;
    public final AtomicReference passwordsRef;
    public final RecentlyDeletedFragment fragment;

    /**
     * The password reference comes first here. PasskeysLoadCallback takes the same two references
     * in reverse order.
     */
    public PasswordsLoadCallback(RecentlyDeletedFragment recentlyDeletedFragment, AtomicReference atomicReference, AtomicReference atomicReference2) {
        this.fragment = recentlyDeletedFragment;
        this.passwordsRef = atomicReference;
        this.passkeysRef = atomicReference2;
    }

    @Override
    public final void onPasswordsReceived(List list) {
        RecentlyDeletedFragment recentlyDeletedFragment = this.fragment;
        recentlyDeletedFragment.handler.removeCallbacks(recentlyDeletedFragment.refreshRunnable);
        // A null list is stored as empty, so the slot is set once this callback has run.
        if (list == null) {
            list = new ArrayList();
        }
        this.passwordsRef.set(list);
        RecentlyDeletedFragment.mergeItems(recentlyDeletedFragment, (List) this.passwordsRef.get(), (List) this.passkeysRef.get());
        RecentlyDeletedFragment.updateAdapter(recentlyDeletedFragment);
    }
}
